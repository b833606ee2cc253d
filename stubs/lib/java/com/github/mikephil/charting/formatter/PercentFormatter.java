/*
 * A small stand-in for MPAndroidChart's PercentFormatter
 * (com.github.mikephil.charting.formatter.PercentFormatter), written from this app's calls:
 * PercentFormatter() handed to PieData.setValueFormatter. getFormattedValue(float) is what PieChart
 * uses for each slice value: one decimal and " %", e.g. 66.8f gives "66.8 %".
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public PercentFormatter() {
    }

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
