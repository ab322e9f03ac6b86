/*
 * Draws LineSets on a shared grid: entry i sits at spacing + offsetX + i × 56dp, and a value v is
 * drawn v pixels above a zero line lifted baseline + spacing + offsetY from the bottom. onMeasure
 * widens the view to the longest set. onDraw paints the selection line, then each set's fill and
 * stroke, then the first set's labels, and then runs the drawn listener. The option setters
 * neither re-measure nor redraw, so a change made after the first draw shows only on the next
 * layout or invalidate.
 */
package au.com.valrevan.widget.charts.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import au.com.valrevan.widget.charts.index.model.LineSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of one or more LineSets sharing their labels: each line is drawn over a gradient
 * fill down to the baseline, a row of labels sits above the plot, and a tap picks the nearest
 * entry. Entries are a fixed width apart, so a long series is wider than the screen and scrolls in
 * its parent. The setters of the options return the view, so they chain.
 */
public class LineChartView extends View {

    /** Told which entry was tapped: the index of the line, the index of the entry, and its value. */
    public interface OnEntryClickListener {
        /**
         * onTouchEvent is the only caller shown, and it always passes setIndex 0 with the first
         * set's value.
         */
        void onClick(int setIndex, int entryIndex, float value);
    }

    private final List<LineSet> sets = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converts dp to pixels for the entry width, label size and stroke widths.
     */
    private final float density;
    private final float entryWidth;
    /**
     * -1 means no selection; any index outside 0 to entryCount() - 1 draws no selection line.
     */
    private int selectedIndex = -1;
    /**
     * Pixels between the bottom spacing and the line where a value of 0 is drawn.
     */
    private float baseline;
    /**
     * Pixels kept free at the left and right ends and under the chart.
     */
    private int spacing;
    private ChartOptions.Position topLabelPosition = ChartOptions.Position.OUTSIDE;
    private ChartOptions.Position bottomLabelPosition = ChartOptions.Position.NONE;
    private boolean animated;
    private LabelMode.Mode labelMode = LabelMode.Mode.FULL;
    private int labelStep = 1;
    /**
     * -1 means the last entry of the longest set.
     */
    private int lastLabelIndex = -1;
    private float offsetX;
    private float offsetY;
    private OnEntryClickListener entryClickListener;
    private Runnable drawnListener;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // On a 3x screen this is 168 px between neighbouring entries.
        entryWidth = 56 * density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFF1565C0);
        labelPaint.setTextSize(12 * density);
        labelPaint.setColor(0xFF616161);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        selectionPaint.setColor(0xFF9E9E9E);
        selectionPaint.setStrokeWidth(density);
    }

    public void addLineSet(LineSet set) {
        sets.add(set);
        requestLayout();
        invalidate();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    public LineChartView setBaseline(float baseline) {
        this.baseline = baseline;
        return this;
    }

    public LineChartView setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public LineChartView setTopLabelPosition(ChartOptions.Position position) {
        this.topLabelPosition = position;
        return this;
    }

    public LineChartView setBottomLabelPosition(ChartOptions.Position position) {
        this.bottomLabelPosition = position;
        return this;
    }

    public LineChartView setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    /** FULL labels every entry; STEP labels every step-th entry counted back from lastIndex. */
    public LineChartView setLabelMode(LabelMode.Mode mode, int step, int lastIndex) {
        this.labelMode = mode;
        // A step below 1 becomes 1, which keeps the modulo in isLabelled from dividing by zero.
        this.labelStep = Math.max(1, step);
        this.lastLabelIndex = lastIndex;
        return this;
    }

    public LineChartView setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        this.entryClickListener = listener;
    }

    /** Run after each draw of the chart; null for none. */
    public void setListener(Runnable drawnListener) {
        this.drawnListener = drawnListener;
    }

    /**
     * The longest set decides the entry count; with no sets it is 0.
     */
    private int entryCount() {
        int count = 0;
        for (LineSet set : sets) count = Math.max(count, set.size());
        return count;
    }

    /**
     * For example, spacing 16, offsetX 0 and entryWidth 168 put index 3 at 16 + 3 × 168 = 520.
     */
    private float xOf(int index) {
        return spacing + offsetX + index * entryWidth;
    }

    /**
     * Height of the top label row: 1.5 × the text size when top labels are drawn, such as 36 px
     * for 24 px text, and 0 otherwise.
     */
    private float labelRowHeight() {
        return topLabelPosition == ChartOptions.Position.OUTSIDE ? labelPaint.getTextSize() * 1.5f : 0f;
    }

    /**
     * Values are pixel heights, not scaled to the view. With height 400, spacing 16, offsetY 0 and
     * baseline 20, a value of 100 lands at y 264, and 0 lands at 364.
     */
    private float yOf(float value) {
        return getHeight() - spacing - offsetY - baseline - value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = entryCount();
        // For example, 5 entries with spacing 16 and entryWidth 168 want 32 + 4 × 168 = 704 px.
        // The spec's size is used when it is larger, whatever its mode, so a short series still
        // fills its parent.
        int wanted = (int) (2 * spacing + Math.max(0, count - 1) * entryWidth);
        int width = Math.max(wanted, MeasureSpec.getSize(widthMeasureSpec));
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private boolean isLabelled(int index) {
        if (labelMode == LabelMode.Mode.FULL) return true;
        // For example, step 3 and last 10 label indexes 10, 7, 4 and 1; indexes above last get no
        // label.
        int last = lastLabelIndex >= 0 ? lastLabelIndex : entryCount() - 1;
        return index <= last && (last - index) % labelStep == 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = entryCount();
        // Drawn first so the lines paint over it; it runs from the bottom of the label row down to
        // the zero line.
        if (selectedIndex >= 0 && selectedIndex < count) {
            canvas.drawLine(xOf(selectedIndex), labelRowHeight(), xOf(selectedIndex), yOf(0), selectionPaint);
        }
        for (LineSet set : sets) {
            if (set.size() == 0) continue;
            Path line = new Path();
            for (int i = 0; i < set.size(); i++) {
                float x = xOf(i);
                float y = yOf(set.getValue(i));
                if (i == 0) {
                    line.moveTo(x, y);
                } else if (set.isSmooth()) {
                    float previousX = xOf(i - 1);
                    float previousY = yOf(set.getValue(i - 1));
                    float middleX = (previousX + x) / 2;
                    line.cubicTo(middleX, previousY, middleX, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            // Alpha 0.5 becomes round(127.5) = 128.
            int alpha = Math.round(255 * set.getAlpha());
            int[] colors = set.getGradientColors();
            // LinearGradient rejects fewer than two colours, so a set with one colour or none gets
            // only its stroke.
            if (colors != null && colors.length > 1) {
                Path fill = new Path(line);
                fill.lineTo(xOf(set.size() - 1), yOf(0));
                fill.lineTo(xOf(0), yOf(0));
                fill.close();
                // The gradient spans from the label row down to the zero line, not the set's own
                // range, so every set gets the same colour at the same height; CLAMP repeats the
                // end colours beyond that span.
                fillPaint.setShader(new LinearGradient(0, labelRowHeight(), 0, yOf(0), colors, set.getGradientPositions(), Shader.TileMode.CLAMP));
                // The alpha is set after the shader because the paint's alpha scales the shader's
                // colours.
                fillPaint.setAlpha(alpha);
                canvas.drawPath(fill, fillPaint);
            }
            // Thickness is in dp, so 2 becomes 6 px on a 3x screen.
            linePaint.setStrokeWidth(set.getThickness() * density);
            linePaint.setAlpha(alpha);
            canvas.drawPath(line, linePaint);
        }
        // Labels come only from the first set, centred on each entry's x, with the text baseline
        // at one text size from the top.
        if (!sets.isEmpty() && topLabelPosition == ChartOptions.Position.OUTSIDE) {
            LineSet first = sets.get(0);
            for (int i = 0; i < first.size(); i++) {
                String label = first.getLabel(i);
                if (label != null && !label.isEmpty() && isLabelled(i)) {
                    canvas.drawText(label, xOf(i), labelPaint.getTextSize(), labelPaint);
                }
            }
        }
        // Runs on every draw, including redraws caused only by a change of selection.
        if (drawnListener != null) drawnListener.run();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what makes the view receive the ACTION_UP of the same gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() == MotionEvent.ACTION_UP && entryClickListener != null && !sets.isEmpty()) {
            int count = entryCount();
            // Rounds to the nearest entry: x 600, spacing 16, offsetX 0 and entryWidth 168 give
            // 584 / 168 ≈ 3.48, so entry 3. A tap less than half a step left of the first entry
            // still rounds to 0.
            int index = Math.round((event.getX() - spacing - offsetX) / entryWidth);
            if (index >= 0 && index < count) {
                LineSet set = sets.get(0);
                // When the first set is shorter than the longest one, the reported value is 0.
                entryClickListener.onClick(0, index, index < set.size() ? set.getValue(index) : 0f);
                // performClick also runs any OnClickListener and sends the click accessibility
                // event.
                performClick();
                return true;
            }
        }
        // Moves, cancels and taps that miss every entry fall through to View's own handling.
        return super.onTouchEvent(event);
    }
}
