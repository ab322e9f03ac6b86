package app.transactiontags;

import androidx.lifecycle.SavedStateHandle;

import app.transaction.tags.TransactionListSettingsViewModel;
import app.util3.ViewModelInitializer;
import eu.d_2;
import eu.f_2;

/**
 * Adapts TransactionTagsModule to ViewModelInitializer, the assisted factory that SavedStateFactory calls. Each
 * create call returns a new TransactionListSettingsViewModel.
 */
public final class TransactionTagsFactory implements ViewModelInitializer<TransactionListSettingsViewModel> {
  private final TransactionTagsModule delegateFactory;

  TransactionTagsFactory(TransactionTagsModule delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TransactionListSettingsViewModel create(SavedStateHandle state) {
    return delegateFactory.get(state);
  }

  /** The factory as the one instance that the component's provider hands out. */
  public static f_2<Object> create(TransactionTagsModule delegateFactory) {
    return d_2.a(new TransactionTagsFactory(delegateFactory));
  }
}
