/*
 * Gives empty defaults for the gesture listener callbacks, so a subclass overrides only those it
 * needs. Each boolean callback returns false, and each void callback does nothing. onSingleTapUp
 * is not implemented here and is left to subclasses.
 */
package au.com.valrevan.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class GestureListenerAdapter implements GestureDetector.OnGestureListener {
  @Override
  public boolean onDown(MotionEvent event) {
    return false;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent event) {
    return;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent event) {
    return;
  }
}
