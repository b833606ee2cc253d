/*
 * A small stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting.data.PieEntry),
 * written from this app's calls: PieEntry(float value, String label). The getters are what
 * PieChart reads when drawing.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
