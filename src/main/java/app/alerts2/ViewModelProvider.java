/*
 * Adapts ViewModelFactory to ViewModelInitializer by forwarding each handle to the factory's get.
 * The static create builds a new adapter, passes it to d_2.a and returns the result as an f_2 of
 * Object.
 */
package app.alerts2;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;
import eu.d_2;
import eu.f_2;

public final class ViewModelProvider implements ViewModelInitializer {
  private final ViewModelFactory factory;

  ViewModelProvider(ViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public NotificationHubViewModel create(SavedStateHandle arg) {
    return factory.get(arg);
  }

  public static f_2<Object> create(ViewModelFactory factory) {
    return d_2.a(new ViewModelProvider(factory));
  }
}
