package mbo.accounts.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.attachment.AttachmentSource;
import app.transaction.TransactionRepository;

/**
 * The generated assisted factory of MboManageAttachmentViewModel that MboTransactionDetailsComponent.java and MboTransactionListComponent.java calls: it holds a provider per injected
 * dependency, and each get(handle) builds a new view model around the SavedStateHandle the caller
 * passes, reading the providers' current values.
 */
public final class TransactionAttachmentsViewModelFactory {
  private final javax.inject.Provider<TransactionRepository> mboTransactionRepository;

  private final javax.inject.Provider<AttachmentSource> mboAttachmentRepository;

  private TransactionAttachmentsViewModelFactory(javax.inject.Provider<TransactionRepository> mboTransactionRepository,
      javax.inject.Provider<AttachmentSource> mboAttachmentRepository) {
    this.mboTransactionRepository = mboTransactionRepository;
    this.mboAttachmentRepository = mboAttachmentRepository;
  }

  public static TransactionAttachmentsViewModelFactory create(javax.inject.Provider<TransactionRepository> mboTransactionRepository,
      javax.inject.Provider<AttachmentSource> mboAttachmentRepository) {
    return new TransactionAttachmentsViewModelFactory(mboTransactionRepository, mboAttachmentRepository);
  }

  public static MboManageAttachmentViewModel newInstance(SavedStateHandle savedStateHandle,
      TransactionRepository mboTransactionRepository,
      AttachmentSource mboAttachmentRepository) {
    return new MboManageAttachmentViewModel(savedStateHandle, mboTransactionRepository, mboAttachmentRepository);
  }

  public MboManageAttachmentViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, mboTransactionRepository.get(), mboAttachmentRepository.get());
  }
}
