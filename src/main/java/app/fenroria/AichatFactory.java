/*
 * Builds a ChatViewModel from a scheduler provider and a chat repository provider. create wraps
 * the two providers, get resolves both on every call and hands them to newInstance, and
 * newInstance can also be called directly with resolved values.
 */
package app.fenroria;

import au.com.valrevan.miawrepository.aichat.MiawRepository;

import app.scheduler.SchedulerProvider;

import eu.Factory;
import eu.Provider;

public final class AichatFactory implements Factory<ChatViewModel> {
  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Unlike its sibling field, the name has no Provider suffix, yet it holds a provider that is
   * resolved on each get.
   */
  private final Provider<MiawRepository> miawRepository;

  private AichatFactory(Provider<SchedulerProvider> schedulerProvider,
      Provider<MiawRepository> miawRepository) {
    this.schedulerProvider = schedulerProvider;
    this.miawRepository = miawRepository;
  }

  @Override
  public ChatViewModel get() {
    return newInstance(schedulerProvider.get(), miawRepository.get());
  }

  public static AichatFactory create(Provider<SchedulerProvider> schedulerProvider,
      Provider<MiawRepository> miawRepository) {
    return new AichatFactory(schedulerProvider, miawRepository);
  }

  public static ChatViewModel newInstance(SchedulerProvider schedulerProvider,
      MiawRepository miawRepository) {
    return new ChatViewModel(schedulerProvider, miawRepository);
  }
}
