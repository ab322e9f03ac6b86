/*
 * Adapts ViewModelFactoryHolder to ViewModelInitializer, so each create call yields a new
 * DirectDebitViewModel for the given handle. The static create passes a new adapter to d_2.a and
 * returns the result as an f_2 of Object.
 */
package app.assistance.injection;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;
import eu.d_2;
import eu.f_2;

public final class ViewModelFactoryProvider implements ViewModelInitializer {
  private final ViewModelFactoryHolder factoryHolder;

  ViewModelFactoryProvider(ViewModelFactoryHolder factoryHolder) {
    this.factoryHolder = factoryHolder;
  }

  @Override
  public DirectDebitViewModel create(SavedStateHandle handle) {
    return factoryHolder.get(handle);
  }

  public static f_2<Object> create(ViewModelFactoryHolder factoryHolder) {
    return d_2.a(new ViewModelFactoryProvider(factoryHolder));
  }
}
