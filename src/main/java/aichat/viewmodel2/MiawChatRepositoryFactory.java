/*
 * Builds a MiawChannel around a MiawRepository, either directly through provideInstance or on
 * demand through get(), which reads the stored provider each time it runs.
 */
package aichat.viewmodel2;

import au.com.valrevan.miawrepository.aichat.MiawRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MiawChatRepositoryFactory implements Factory<MiawChannel> {
    private final Provider<MiawRepository> miawRepositoryProvider;

    private MiawChatRepositoryFactory(Provider<MiawRepository> miawRepositoryProvider) {
        this.miawRepositoryProvider = miawRepositoryProvider;
    }

    public static MiawChatRepositoryFactory create(Provider<MiawRepository> miawRepositoryProvider) {
        return new MiawChatRepositoryFactory(miawRepositoryProvider);
    }

    public static MiawChannel provideInstance(MiawRepository miawRepository) {
        return new MiawChannel(miawRepository);
    }

    @Override
    public MiawChannel get() {
        // Each call yields a new MiawChannel; whether successive channels share one MiawRepository
        // depends only on what the injected provider returns.
        return provideInstance(miawRepositoryProvider.get());
    }
}
