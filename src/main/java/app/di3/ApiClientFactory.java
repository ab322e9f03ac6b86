/*
 * Builds an EncryptedRepository from AppModule's provideAppEncryptedRepository, giving it a
 * Serializer taken from the held f_2. The constructor is private, so instances come only from
 * create, and get routes through the static provide.
 */
package app.di3;

import app.data.EncryptedRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import serialization2.Serializer;

public final class ApiClientFactory implements c_2<EncryptedRepository> {
    private final AppModule module;
    private final f_2<Serializer> configProvider;

    private ApiClientFactory(AppModule module,
                             f_2<Serializer> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    public static ApiClientFactory create(AppModule module,
                                          f_2<Serializer> configProvider) {
        return new ApiClientFactory(module, configProvider);
    }

    public static EncryptedRepository provide(AppModule module, Serializer serializerApi) {
        return e_2.e(module.provideAppEncryptedRepository(serializerApi));
    }

    /**
     * Fetches a Serializer and calls the module method again on each call, so the result depends
     * on both that f_2 and the module.
     */
    @Override public EncryptedRepository get() {
        return provide(module, configProvider.get());
    }
}
