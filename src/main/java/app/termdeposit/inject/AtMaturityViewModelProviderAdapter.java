/*
 * Adapts AtMaturityViewModelFactory to ViewModelInitializer: create forwards the SavedStateHandle
 * to factory.get, so each call yields a new AtMaturityViewModel. provide wraps a fresh adapter
 * with d_2.a and returns it typed as f_2<Object>.
 */
package app.termdeposit.inject;

import androidx.lifecycle.SavedStateHandle;

import au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity.AtMaturityViewModel;

import app.util3.ViewModelInitializer;

import eu.d_2;
import eu.f_2;

public final class AtMaturityViewModelProviderAdapter implements ViewModelInitializer {
  private final AtMaturityViewModelFactory factory;

  AtMaturityViewModelProviderAdapter(AtMaturityViewModelFactory viewModelFactory) {
    this.factory = viewModelFactory;
  }

  public static f_2<Object> provide(AtMaturityViewModelFactory viewModelFactory) {
    return d_2.a(new AtMaturityViewModelProviderAdapter(viewModelFactory));
  }

  @Override
  public AtMaturityViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }
}
