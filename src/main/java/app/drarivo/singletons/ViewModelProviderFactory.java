/*
 * Adapts PresenterFactory to the ViewModelInitializer interface, so a SavedStateHandle becomes a
 * CdrDrariVoViewModel; the create override simply delegates to createPresenter.
 */
package app.drarivo.singletons;

import androidx.lifecycle.SavedStateHandle;
import app.util3.ViewModelInitializer;
import eu.d_2;
import eu.f_2;

public final class ViewModelProviderFactory implements ViewModelInitializer {
  private final PresenterFactory factory;

  ViewModelProviderFactory(PresenterFactory factory) {
    this.factory = factory;
  }

  /**
   * Wraps a new instance with d_2.a and returns it typed as f_2<Object>.
   */
  public static f_2<Object> create(PresenterFactory factory) {
    return d_2.a(new ViewModelProviderFactory(factory));
  }

  @Override
  public CdrDrariVoViewModel create(SavedStateHandle savedStateHandle) {
    return factory.createPresenter(savedStateHandle);
  }
}
