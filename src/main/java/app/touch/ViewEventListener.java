/*
 * Callback contract that receives a view's touch events and its clicks.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

public interface ViewEventListener {
    void onTouch(View view, MotionEvent event);
    void onClick(View view);
}
