/*
 * A small stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components.Description),
 * written from this app's calls: Description() and the text property. PieChart draws a non-empty
 * text small in its bottom right corner.
 */
package com.github.mikephil.charting.components;

public class Description {

    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
