/*
 * Shows an error message that appears when text arrives and hides itself later. When non-empty
 * text replaces empty text, the view is made visible at zero alpha, fades to full opacity over 500
 * ms and reports VISIBLE to the listener; any change to non-empty text also restarts an 8000 ms
 * timer whose runnable calls hide. hideAnimated hides the view, animates alpha to zero and, when
 * that ends, clears the text, which passes back through setText and reports INVISIBLE. Two flags
 * stop a second show or hide from starting while one is still running.
 */
package au.com.valrevan.view.styledtextview;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;

import au.com.valrevan.view.robotto.RobotoTextView;

import app.util3.AnimatorEndListener;

public class AnimatedErrorTextView extends RobotoTextView {

    private ErrorStateListener errorStateListener;
    private boolean showAnimating = false;
    private boolean hideAnimating = false;

    public AnimatedErrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A single shared runnable, so scheduleHide can remove the pending hide before it posts a new
     * one.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    // Hides the error automatically after a delay.
    private void scheduleHide(){
        // Removing first keeps at most one hide pending: text set at 0 s and new text at 5 s hides
        // at 13 s, not at 8 s.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 8000);
    }

    private void init() {
        // hideAnimated returns at once unless there is text and the view is VISIBLE.
        hide();
    }

    public void setOnErrorStateChanged(ErrorStateListener errorStateListener) {
        this.errorStateListener = errorStateListener;
    }

    @Override
    public void setText(CharSequence charSequence, BufferType bufferType) {

        // Read before super.setText so a change, and an empty-to-filled change in particular, can
        // be detected.
        String prevContent = getText().toString();
        // Null is treated as empty, so setText(null) clears the error.
        if (charSequence == null) charSequence = "";
        super.setText(charSequence, bufferType);

        boolean empty = charSequence.toString().isEmpty();

        // Equal text, compared against the previous content as a String, does nothing more: it
        // does not restart the timer or send an accessibility event.
        if(!charSequence.equals(prevContent)) {
            if(empty) {
                // Clearing hides the view without animation, and the listener hears INVISIBLE even
                // if the view was already hidden.
                if(getVisibility()==VISIBLE)
                    setVisibility(INVISIBLE);

                if (errorStateListener != null) {
                    errorStateListener.onErrorStateChanged(INVISIBLE);
                }
            } else {
                // Only a change from empty text starts the fade-in; swapping one message for
                // another leaves visibility as it is.
                if (prevContent.isEmpty() && !showAnimating && getVisibility() != VISIBLE) {
                    showAnimating = true;
                    // Alpha is set to zero before the view becomes visible, so the fade starts
                    // from transparent.
                    setAlpha(0f);
                    setVisibility(VISIBLE);

                    if (errorStateListener != null)
                        errorStateListener.onErrorStateChanged(VISIBLE);

                    animate().alpha(1).setDuration(500).setListener(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            showAnimating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            showAnimating = false;
                        }
                    });
                }

                scheduleHide();
                // The focus event lets accessibility services pick up the new message.
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }
    }

    public void hide() {
        hideAnimated(false);
    }

    /**
     * With remove true the view becomes GONE and gives up its layout space; with false it is
     * INVISIBLE and keeps it.
     */
    protected void hideAnimated(Boolean remove) {
        if("".equals(getText().toString()) || hideAnimating || getVisibility() != VISIBLE)
            return;

        hideAnimating = true;
        setVisibility(remove ? GONE : INVISIBLE);
        animate().alpha(0).setDuration(500).setListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideAnimating = false;
                // The text is still non-empty at this point, so setText takes its change branch
                // and tells the listener INVISIBLE.
                AnimatedErrorTextView.this.setText("");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancelled hide resets only the flag and keeps the text.
                hideAnimating = false;
            }
        });
    }

    /**
     * Receives the View constants VISIBLE or INVISIBLE.
     */
    public interface ErrorStateListener {
        void onErrorStateChanged(int visibility);
    }
}
