/*
 * A small stand-in for MPAndroidChart's PieData (com.github.mikephil.charting.data.PieData),
 * written from this app's calls: PieData(PieDataSet), setValueFormatter(PercentFormatter),
 * setValueTextColor(int) and setValueTextSize(float dp, passed on to the data set). The getters
 * are what PieChart reads when drawing.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {

    private final PieDataSet dataSet;
    private PercentFormatter valueFormatter;
    private int valueTextColor = 0xFF000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextSize(float size) {
        dataSet.setValueTextSize(size);
    }
}
