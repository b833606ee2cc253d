/*
 * A small stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data.PieDataSet),
 * written from this app's calls: PieDataSet(List<PieEntry>, String) and the properties sliceSpace
 * (dp gap between slices), selectionShift (dp kept free around the pie), valueTextSize (dp) and
 * colors (ARGB ints, used in entry order and repeated when there are fewer colours than entries).
 * getEntries() is what PieChart reads when drawing.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private float sliceSpace;
    private float selectionShift = 18f;
    private float valueTextSize = 17f;
    private List<Integer> colors = new ArrayList<Integer>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<PieEntry>();
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }
}
