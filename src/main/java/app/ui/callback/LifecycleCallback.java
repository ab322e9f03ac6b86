/*
 * Two-method callback that a caller invokes on start and stop events.
 */
package app.ui.callback;

public interface LifecycleCallback {

  void onStart();

  void onStop();
}
