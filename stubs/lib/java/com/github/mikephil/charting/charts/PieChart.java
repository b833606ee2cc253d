/*
 * A small stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts.PieChart),
 * written from this app's calls: setUsePercentValues, setDrawCenterText, the centerText property,
 * setCenterTextColor/Size, setDrawHoleEnabled/isDrawHoleEnabled, setHoleColor, the holeRadius,
 * transparentCircleAlpha, transparentCircleRadius, rotationAngle, isRotationEnabled, description
 * and data properties, setTransparentCircleColor, legend, animateX, highlightValue(Highlight) and
 * invalidate(), and use as a layout view.
 *
 * onDraw draws one slice per entry, its sweep proportional to the entry's value, in the data
 * set's colours (in entry order, repeated), starting at rotationAngle (degrees clockwise from
 * 3 o'clock) with sliceSpace between slices; then the translucent circle and the hole (radii in
 * percent of the pie's radius) when the hole is enabled; each slice's label and value (percent of
 * the total when usePercentValues, formatted by the PercentFormatter if set); the centre text; the
 * legend below the pie; and a non-empty description in the bottom right corner. Without data it
 * shows "No chart data available.". Sizes set in dp are converted with the display density.
 * Not done: animation (animateX just redraws), touch rotation (the flag is only kept) and
 * highlighting (highlightValue only redraws; the app only clears highlights).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends View {

    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private boolean drawHoleEnabled = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private Highlight highlight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat plain = new DecimalFormat("###,###,##0.0");

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** In percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public int getTransparentCircleAlpha() {
        return transparentCircleAlpha;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** No animation: the chart is redrawn in full. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** Keeps the highlight (null clears it) and redraws; highlights are not drawn. */
    public void highlightValue(Highlight high) {
        highlight = high;
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        text.setTextAlign(Paint.Align.CENTER);
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || set.getEntries().isEmpty()) {
            text.setColor(Color.rgb(247, 189, 51));
            text.setTextSize(dp(12f));
            canvas.drawText("No chart data available.", left + width / 2, top + height / 2, text);
            return;
        }
        List<PieEntry> entries = set.getEntries();
        List<Integer> colors = set.getColors();

        // legend rows below the pie: a colour box and the label per entry, wrapped to the width
        text.setTextSize(dp(11f));
        float box = dp(8f);
        float gap = dp(6f);
        float rowHeight = dp(11f) * 1.6f;
        float legendHeight = 0f;
        if (legend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER) {
            legendHeight = drawLegend(canvas, entries, colors, left, top + height, width, box, gap, rowHeight, false);
        }
        float pieHeight = height - legendHeight;
        float cx = left + width / 2;
        float cy = top + pieHeight / 2;
        float radius = Math.min(width, pieHeight) / 2 - dp(set.getSelectionShift());
        if (radius <= 0) {
            return;
        }

        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.max(0f, entry.getValue());
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float space = entries.size() > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float[] mids = new float[entries.size()];
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? Math.max(0f, entries.get(i).getValue()) / total * 360f : 0f;
            mids[i] = sweep > 0 ? angle + sweep / 2 : Float.NaN;
            if (sweep > 0) {
                paint.setColor(colorAt(colors, i));
                float drawn = sweep > space ? sweep - space : sweep;
                canvas.drawArc(oval, angle + (sweep - drawn) / 2, drawn, true, paint);
            }
            angle += sweep;
        }

        float holeR = radius * holeRadius / 100f;
        if (drawHoleEnabled) {
            float ringR = radius * transparentCircleRadius / 100f;
            if (ringR > holeR) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, ringR, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeR, paint);
        }

        // each slice's label and value, half-way across the ring (or at 60% of the radius)
        float labelR = drawHoleEnabled ? (radius + holeR) / 2 : radius * 0.6f;
        float valueSize = dp(set.getValueTextSize());
        for (int i = 0; i < entries.size(); i++) {
            if (Float.isNaN(mids[i])) {
                continue;
            }
            double rad = Math.toRadians(mids[i]);
            float x = cx + (float) (labelR * Math.cos(rad));
            float y = cy + (float) (labelR * Math.sin(rad));
            PieEntry entry = entries.get(i);
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            String shown = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(value) : plain.format(value);
            text.setTextSize(valueSize);
            String label = entry.getLabel();
            boolean hasLabel = label != null && label.length() > 0;
            // centre the one or two lines on the point
            y += -(text.descent() + text.ascent()) / 2 - (hasLabel ? valueSize * 1.1f / 2 : 0f);
            if (hasLabel) {
                text.setColor(Color.WHITE);
                canvas.drawText(label, x, y, text);
                y += valueSize * 1.1f;
            }
            text.setColor(data.getValueTextColor());
            canvas.drawText(shown, x, y, text);
        }

        if (drawCenterText && centerText.length() > 0) {
            text.setColor(centerTextColor);
            text.setTextSize(dp(centerTextSize));
            String[] lines = centerText.toString().split("\n");
            float lineHeight = text.getTextSize() * 1.2f;
            float y = cy - lineHeight * (lines.length - 1) / 2 - (text.descent() + text.ascent()) / 2;
            for (String line : lines) {
                canvas.drawText(line, cx, y, text);
                y += lineHeight;
            }
        }

        if (legendHeight > 0) {
            text.setTextSize(dp(11f));
            drawLegend(canvas, entries, colors, left, top + height, width, box, gap, rowHeight, true);
        }

        if (description != null && description.getText() != null && description.getText().length() > 0) {
            text.setColor(Color.BLACK);
            text.setTextSize(dp(8f));
            text.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), left + width - dp(5f), top + height - legendHeight - dp(5f), text);
        }
    }

    /** Lays out (and, when draw, draws) the legend above bottom; returns its height. */
    private float drawLegend(Canvas canvas, List<PieEntry> entries, List<Integer> colors, float left,
            float bottom, float width, float box, float gap, float rowHeight, boolean draw) {
        int rows = 1;
        float[] rowWidths = new float[entries.size() + 1];
        int[] rowOf = new int[entries.size()];
        float[] itemWidth = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            itemWidth[i] = box + gap / 2 + text.measureText(label) + gap * 2;
            if (rowWidths[rows - 1] > 0 && rowWidths[rows - 1] + itemWidth[i] > width) {
                rows++;
            }
            rowOf[i] = rows - 1;
            rowWidths[rows - 1] += itemWidth[i];
        }
        float height = rows * rowHeight;
        if (draw) {
            float[] x = new float[rows];
            for (int r = 0; r < rows; r++) {
                x[r] = left + (width - rowWidths[r]) / 2 + gap;
            }
            text.setTextAlign(Paint.Align.LEFT);
            text.setColor(Color.BLACK);
            for (int i = 0; i < entries.size(); i++) {
                float baseline = bottom - height + rowHeight * (rowOf[i] + 1) - rowHeight * 0.3f;
                float start = x[rowOf[i]];
                paint.setColor(colorAt(colors, i));
                canvas.drawRect(start, baseline - box, start + box, baseline, paint);
                String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
                canvas.drawText(label, start + box + gap / 2, baseline, text);
                x[rowOf[i]] += itemWidth[i];
            }
            text.setTextAlign(Paint.Align.CENTER);
        }
        return height;
    }

    private static int colorAt(List<Integer> colors, int index) {
        if (colors == null || colors.isEmpty()) {
            return 0xFF8CEAFF;
        }
        Integer color = colors.get(index % colors.size());
        return color == null ? 0xFF8CEAFF : color;
    }
}
