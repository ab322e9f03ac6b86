/*
 * RobotoTextView that plays a Ripple in the text's own default colour. It schedules redraws as
 * RippleFrameLayout does: it posts an invalidate on start and another 8 ms after each frame while
 * Ripple.draw returns true, through one main-thread Handler that keeps a single pending
 * invalidate. The ripple is drawn before the text, so the text stays on top of it.
 */
package au.com.valrevan.view.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import rippleeffect.Ripple;
import rippleeffect.RippleView;
import au.com.valrevan.view.robotto.RobotoTextView;

public class RippleRobotoTextView extends RobotoTextView
        implements RippleView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Ripple ripple;
    private Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public RippleRobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRipple();
    }

    private void initRipple() {
        // Read after the super constructor has run, so a text colour set through XML attributes is
        // already applied.
        ColorStateList colorStateList = getTextColors();
        int defaultRipple = colorStateList.getDefaultColor();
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
    protected void onDraw(Canvas canvas) {
        // Because the ripple is drawn before super.onDraw, it sits beneath the text, unlike in
        // RippleFrameLayout, which draws it over its children.
        boolean animating = ripple.draw(canvas);
        super.onDraw(canvas);
        if (animating) {
            scheduleInvalidate(8);
        }
    }
}
