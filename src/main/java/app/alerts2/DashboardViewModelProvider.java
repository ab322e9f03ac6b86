/*
 * Adapts DashboardViewModelFactory to ViewModelInitializer: create(SavedStateHandle) forwards the
 * handle to the factory's get, and the static create builds a new adapter, passes it to d_2.a and
 * returns the result as an f_2 of Object.
 */
package app.alerts2;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;
import eu.d_2;
import eu.f_2;

public final class DashboardViewModelProvider implements ViewModelInitializer {
  private final DashboardViewModelFactory factory;

  DashboardViewModelProvider(DashboardViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public NotificationDetailViewModel create(SavedStateHandle arg) {
    return factory.get(arg);
  }

  public static f_2<Object> create(DashboardViewModelFactory factory) {
    return d_2.a(new DashboardViewModelProvider(factory));
  }
}
