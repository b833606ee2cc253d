/*
 * A small stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight.Highlight),
 * written from this app's calls: only as the parameter type of PieChart.highlightValue, which the
 * app calls with null (clear highlights). It carries nothing.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
