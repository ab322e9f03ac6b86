package mbo.accounts.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;
import eu.d_2;
import eu.f_2;

/**
 * Adapts PriveTroDetailsViewModelFactory to ViewModelInitializer, the assisted factory that
 * SavedStateFactory calls. Each create call returns a new PriveTroDetailsViewModel.
 */
public final class PriveTroDetailsViewModelFactoryProvider implements ViewModelInitializer<PriveTroDetailsViewModel> {
  private final PriveTroDetailsViewModelFactory delegateFactory;

  PriveTroDetailsViewModelFactoryProvider(PriveTroDetailsViewModelFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PriveTroDetailsViewModel create(SavedStateHandle state) {
    return delegateFactory.get(state);
  }

  /** The factory as the one instance that the component's provider hands out. */
  public static f_2<Object> provide(PriveTroDetailsViewModelFactory delegateFactory) {
    return d_2.a(new PriveTroDetailsViewModelFactoryProvider(delegateFactory));
  }
}
