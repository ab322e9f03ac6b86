/*
 * Builds a QChannel around an AiChatRepository, either directly through provideInstance or on
 * demand through get(), which pulls the repository from the stored provider at each call.
 */
package aichat.viewmodel2;

import aichat.AiChatRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigRepositoryFactory implements Factory<QChannel> {
    private final Provider<AiChatRepository> configProvider;

    private ConfigRepositoryFactory(Provider<AiChatRepository> configProvider) {
        this.configProvider = configProvider;
    }

    public static ConfigRepositoryFactory create(Provider<AiChatRepository> configProvider) {
        return new ConfigRepositoryFactory(configProvider);
    }

    public static QChannel provideInstance(AiChatRepository config) {
        return new QChannel(config);
    }

    @Override
    public QChannel get() {
        // Nothing is cached here, so every get() call constructs a new QChannel.
        return provideInstance(configProvider.get());
    }
}
