/*
 * Keeps one shared instance, created when instance() first touches the nested InstanceHolder
 * class; its get builds a new DirectDebitViewModel from the given handle on every call.
 */
package app.assistance.injection;

import androidx.lifecycle.SavedStateHandle;

public final class ViewModelFactoryHolder {
  public static ViewModelFactoryHolder instance() {
    return InstanceHolder.instance;
  }

  public static DirectDebitViewModel create(SavedStateHandle savedStateHandle) {
    return new DirectDebitViewModel(savedStateHandle);
  }

  public DirectDebitViewModel get(SavedStateHandle handle) {
    return create(handle);
  }

  private static final class InstanceHolder {
    static final ViewModelFactoryHolder instance = new ViewModelFactoryHolder();
  }
}
