package mbo.accounts.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;
import eu.d_2;
import eu.f_2;

/**
 * Adapts MboAllAccountsViewModelFactory to ViewModelInitializer, the assisted factory that SavedStateFactory calls. Each
 * create call returns a new MboAllAccountsViewModel.
 */
public final class MboAllAccountsViewModelFactoryProvider implements ViewModelInitializer<MboAllAccountsViewModel> {
  private final MboAllAccountsViewModelFactory delegateFactory;

  MboAllAccountsViewModelFactoryProvider(MboAllAccountsViewModelFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MboAllAccountsViewModel create(SavedStateHandle state) {
    return delegateFactory.get(state);
  }

  /** The factory as the one instance that the component's provider hands out. */
  public static f_2<Object> provide(MboAllAccountsViewModelFactory delegateFactory) {
    return d_2.a(new MboAllAccountsViewModelFactoryProvider(delegateFactory));
  }
}
