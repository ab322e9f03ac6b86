/*
 * Adapts an AiChatPresenterFactory to ViewModelInitializer: create hands the SavedStateHandle to
 * createPresenter, and wrap passes a new adapter to d_2.a and returns the f_2<Object> it gives
 * back.
 */
package app.accounts2;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import eu.d_2;

import eu.f_2;

public final class AiChatFactoryProvider implements ViewModelInitializer {
  private final AiChatPresenterFactory factory;

  AiChatFactoryProvider(AiChatPresenterFactory factory) {
    this.factory = factory;
  }

  @Override
  public FacilityMapViewModel create(SavedStateHandle handle) {
    return factory.createPresenter(handle);
  }

  public static f_2<Object> wrap(
      AiChatPresenterFactory factory) {
    return d_2.a(new AiChatFactoryProvider(factory));
  }
}
