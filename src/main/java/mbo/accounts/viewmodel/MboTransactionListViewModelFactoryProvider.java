package mbo.accounts.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;
import eu.d_2;
import eu.f_2;

/**
 * Adapts MboTransactionListViewModelFactory to ViewModelInitializer, the assisted factory that SavedStateFactory calls. Each
 * create call returns a new MboTransactionListViewModel.
 */
public final class MboTransactionListViewModelFactoryProvider implements ViewModelInitializer<MboTransactionListViewModel> {
  private final MboTransactionListViewModelFactory delegateFactory;

  MboTransactionListViewModelFactoryProvider(MboTransactionListViewModelFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MboTransactionListViewModel create(SavedStateHandle state) {
    return delegateFactory.get(state);
  }

  /** The factory as the one instance that the component's provider hands out. */
  public static f_2<Object> provide(MboTransactionListViewModelFactory delegateFactory) {
    return d_2.a(new MboTransactionListViewModelFactoryProvider(delegateFactory));
  }
}
