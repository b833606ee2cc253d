/*
 * A small stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components.Legend),
 * written from this app's calls: chart.legend and its position property with
 * Legend.LegendPosition.BELOW_CHART_CENTER (the only position the app uses, and the default here).
 * PieChart draws the legend (a colour box and the label of each entry) centred below the pie.
 */
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;

    public LegendPosition getPosition() {
        return position;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }
}
