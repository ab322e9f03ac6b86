package mbo.accounts.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;
import eu.d_2;
import eu.f_2;

/**
 * Adapts MboTransactionDetailsViewModelFactory to ViewModelInitializer, the assisted factory that SavedStateFactory calls. Each
 * create call returns a new MboTransactionDetailsViewModel.
 */
public final class MboTransactionDetailsViewModelFactoryProvider implements ViewModelInitializer<MboTransactionDetailsViewModel> {
  private final MboTransactionDetailsViewModelFactory delegateFactory;

  MboTransactionDetailsViewModelFactoryProvider(MboTransactionDetailsViewModelFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MboTransactionDetailsViewModel create(SavedStateHandle state) {
    return delegateFactory.get(state);
  }

  /** The factory as the one instance that the component's provider hands out. */
  public static f_2<Object> provide(MboTransactionDetailsViewModelFactory delegateFactory) {
    return d_2.a(new MboTransactionDetailsViewModelFactoryProvider(delegateFactory));
  }
}
