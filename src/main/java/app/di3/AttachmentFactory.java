/*
 * Builds an AttachmentRepository from an AppModule4 and four collaborators. get() reads a
 * KeyValueStore2, SchedulerProvider, ImagePackager and TransactionRepositoryImpl from the stored
 * eu.f_2 sources and hands them to the static provideAttachment. provideAttachment calls
 * module.transactionImageRepository and returns that result after passing it through eu.e_2.e.
 * Instances come only from the static create, because the constructor is private.
 */
package app.di3;

import au.com.valrevan.attachment.model.ImagePackager;

import app.attachment4.AttachmentRepository;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;
import app.transaction3.TransactionRepositoryImpl;

public final class AttachmentFactory implements eu.c_2<AttachmentRepository> {
  private final AppModule4 module;

  /**
   * Supplies the KeyValueStore2 that becomes the first argument of transactionImageRepository.
   */
  private final eu.f_2<KeyValueStore2> reportProvider;

  private final eu.f_2<SchedulerProvider> schedulerProvider;

  private final eu.f_2<ImagePackager> packagerProvider;

  private final eu.f_2<TransactionRepositoryImpl> transactionRepositoryProvider;

  private AttachmentFactory(AppModule4 module, eu.f_2<KeyValueStore2> reportProvider,
      eu.f_2<SchedulerProvider> schedulerProvider,
      eu.f_2<ImagePackager> packagerProvider,
      eu.f_2<TransactionRepositoryImpl> transactionRepositoryProvider) {
    this.module = module;
    this.reportProvider = reportProvider;
    this.schedulerProvider = schedulerProvider;
    this.packagerProvider = packagerProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  public static AttachmentFactory create(AppModule4 module,
      eu.f_2<KeyValueStore2> reportProvider,
      eu.f_2<SchedulerProvider> schedulerProvider,
      eu.f_2<ImagePackager> packagerProvider,
      eu.f_2<TransactionRepositoryImpl> transactionRepositoryProvider) {
    return new AttachmentFactory(module, reportProvider, schedulerProvider, packagerProvider,
        transactionRepositoryProvider);
  }

  /**
   * Static form for callers that already hold the four values; it skips the stored sources and
   * forwards the values to the module in the order they arrive.
   */
  public static AttachmentRepository provideAttachment(AppModule4 module,
      KeyValueStore2 keyKeyValueStore, SchedulerProvider scheduler, ImagePackager packager,
      TransactionRepositoryImpl transactionRepositoryImpl) {
    return eu.e_2.e(module.transactionImageRepository(keyKeyValueStore, scheduler, packager, transactionRepositoryImpl));
  }

  @Override
  public AttachmentRepository get() {
    // Java evaluates the arguments left to right, so each source is read once per call, in field
    // order.
    return provideAttachment(module, reportProvider.get(), schedulerProvider.get(), packagerProvider.get(), transactionRepositoryProvider.get());
  }
}
