package au.com.valrevan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A short label drawn on a pill: a filled background whose ends are fully rounded, whatever the
 * label's height. The fill colour is set with {@link #setPillTextViewBackgroundColor}.
 */
public class PillTextView extends AppCompatTextView {

    private final GradientDrawable pill = new GradientDrawable();

    @ColorInt
    private int pillColor = Color.TRANSPARENT;

    public PillTextView(Context context) {
        this(context, null);
    }

    public PillTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PillTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pill.setShape(GradientDrawable.RECTANGLE);
        setBackground(pill);
    }

    /** The pill's fill colour as last set (a colour value). */
    @ColorInt
    public int getPillTextViewBackgroundColor() {
        return pillColor;
    }

    /** Fills the pill with {@code color} (a colour value, not a resource id). */
    public void setPillTextViewBackgroundColor(@ColorInt int color) {
        pillColor = color;
        pill.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height rounds the two ends into semicircles.
        pill.setCornerRadius(h / 2f);
    }
}
