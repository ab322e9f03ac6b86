/*
 * FrameLayout that draws a Ripple on top of its children and keeps redrawing while the ripple
 * runs. startRipple starts the effect and posts an invalidate. Each dispatchDraw draws the
 * children and then the ripple, and while Ripple.draw reports it is still animating, it posts
 * another invalidate 8 ms later. All invalidates go through one main-thread Handler, and
 * scheduleInvalidate first removes any pending one, so at most one redraw is queued.
 */
package au.com.valrevan.view.ripple;

import rippleeffect.Ripple;
import rippleeffect.RippleView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.res.ids2.StyleableIds;

public class RippleFrameLayout extends FrameLayout implements RippleView {
    /**
     * Bound to the main looper, so the posted invalidate always runs on the UI thread, whichever
     * thread calls startRipple.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Ripple ripple;
    private Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public RippleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRipple(attrs);
    }

    private void initRipple(AttributeSet attrs) {
        // Style defaults to 1 when the attribute is absent; style 1 picks 0x60FFFFFF for the
        // Ripple and any other value picks 0x60000000.
        int style = 1;
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, StyleableIds.rippleFrameLayout);
        if (a != null) {
            style = a.getInt(StyleableIds.rippleFrameLayoutStyle, 1);
            // recycle hands the TypedArray back and must come after the attribute is read.
            a.recycle();
        }
        int defaultRipple = style == 1 ? 0x60FFFFFF : 0x60000000;
        ripple = new Ripple(this, defaultRipple);
    }

    private void scheduleInvalidate(long delay) {
        mainHandler.removeCallbacks(invalidateRunnable);
        mainHandler.postDelayed(invalidateRunnable, delay);
    }

    @Override
    public void startRipple() {
        ripple.start();
        scheduleInvalidate(0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the ripple is painted over them.
        super.dispatchDraw(canvas);
        boolean animating = ripple.draw(canvas);
        if (animating) {
            scheduleInvalidate(8);
        }
    }
}
