/*
 * Supplies an AttachmentSource, not an ImagePackager: the ImagePackager is one of four inputs to
 * RepositoryModule.provideAttachmentRepository. get reads the KeyValueStore2, SchedulerProvider,
 * ImagePackager and TransactionRepository holders. It passes them, with the directly held module,
 * to the static provide, which returns e_2.e applied to the module's result. The
 * TransactionRepository input is the type BitmapCacheFactory supplies.
 */
package app.di.providers;

import au.com.valrevan.attachment.model.ImagePackager;

import app.attachment.AttachmentSource;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;
import app.transaction.TransactionRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ImagePackagerFactory implements c_2<AttachmentSource> {
  private final RepositoryModule repositoryModule;

  private final f_2<KeyValueStore2> keyValueStore2;

  private final f_2<SchedulerProvider> schedulerProvider;

  private final f_2<ImagePackager> imagePackager;

  private final f_2<TransactionRepository> transactionRepository;

  private ImagePackagerFactory(RepositoryModule repositoryModule,
      f_2<KeyValueStore2> keyValueStore2, f_2<SchedulerProvider> schedulerProvider,
      f_2<ImagePackager> imagePackager,
      f_2<TransactionRepository> transactionRepository) {
    this.repositoryModule = repositoryModule;
    this.keyValueStore2 = keyValueStore2;
    this.schedulerProvider = schedulerProvider;
    this.imagePackager = imagePackager;
    this.transactionRepository = transactionRepository;
  }

  @Override
  public AttachmentSource get() {
    // Every call reads all four holders again, in argument order.
    return provide(repositoryModule, keyValueStore2.get(), schedulerProvider.get(), imagePackager.get(), transactionRepository.get());
  }

  public static ImagePackagerFactory create(RepositoryModule repositoryModule,
      f_2<KeyValueStore2> keyValueStore2, f_2<SchedulerProvider> schedulerProvider,
      f_2<ImagePackager> imagePackager,
      f_2<TransactionRepository> transactionRepository) {
    return new ImagePackagerFactory(repositoryModule, keyValueStore2, schedulerProvider, imagePackager, transactionRepository);
  }

  /**
   * The parameter named packager is the ImagePackager value; the order of the four values is kept
   * for the module call.
   */
  public static AttachmentSource provide(RepositoryModule repositoryModule,
      KeyValueStore2 keyValueStore2, SchedulerProvider schedulerProvider, ImagePackager packager,
      TransactionRepository transactionRepository) {
    return e_2.e(repositoryModule.provideAttachmentRepository(keyValueStore2, schedulerProvider, packager, transactionRepository));
  }
}
