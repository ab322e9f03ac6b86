package mbo.accounts.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;
import eu.d_2;
import eu.f_2;

/**
 * Adapts TransactionAttachmentsViewModelFactory to ViewModelInitializer, the assisted factory that SavedStateFactory calls. Each
 * create call returns a new MboManageAttachmentViewModel.
 */
public final class TransactionAttachmentsViewModelFactoryProvider implements ViewModelInitializer<MboManageAttachmentViewModel> {
  private final TransactionAttachmentsViewModelFactory delegateFactory;

  TransactionAttachmentsViewModelFactoryProvider(TransactionAttachmentsViewModelFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MboManageAttachmentViewModel create(SavedStateHandle state) {
    return delegateFactory.get(state);
  }

  /** The factory as the one instance that the component's provider hands out. */
  public static f_2<Object> provide(TransactionAttachmentsViewModelFactory delegateFactory) {
    return d_2.a(new TransactionAttachmentsViewModelFactoryProvider(delegateFactory));
  }
}
