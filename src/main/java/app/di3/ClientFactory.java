/*
 * Builds an EncryptedRepository from AppModule2.provideEncryptedRepository using a
 * TypedPreferences, an Encryptor and a Serializer. Each input comes from its own f_2. get reads
 * them in that order and delegates to the static provide, which returns the module result after
 * e_2.e.
 */
package app.di3;

import app.core.TypedPreferences;
import app.crypto.Encryptor;
import app.data.EncryptedRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import serialization2.Serializer;

public final class ClientFactory implements c_2<EncryptedRepository> {
    private final AppModule2 module;
    private final f_2<TypedPreferences> preferencesProvider;
    /**
     * Supplies the Encryptor, the second module argument.
     */
    private final f_2<Encryptor> interceptorProvider;
    private final f_2<Serializer> configProvider;

    private ClientFactory(AppModule2 module,
                          f_2<TypedPreferences> preferencesProvider,
                          f_2<Encryptor> interceptorProvider,
                          f_2<Serializer> configProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.interceptorProvider = interceptorProvider;
        this.configProvider = configProvider;
    }

    public static ClientFactory create(AppModule2 module,
                                       f_2<TypedPreferences> preferencesProvider,
                                       f_2<Encryptor> interceptorProvider,
                                       f_2<Serializer> configProvider) {
        return new ClientFactory(module, preferencesProvider, interceptorProvider, configProvider);
    }

    /**
     * Arguments are matched by position and type, not by parameter name: TypedPreferences first,
     * Encryptor second, Serializer third.
     */
    public static EncryptedRepository provide(AppModule2 module,
                                        TypedPreferences appContext,
                                        Encryptor deviceUuid,
                                        Serializer serializerApi) {
        return e_2.e(module.provideEncryptedRepository(appContext, deviceUuid, serializerApi));
    }

    /**
     * Reads all three f_2 on every call before delegating.
     */
    @Override public EncryptedRepository get() {
        return provide(module, preferencesProvider.get(), interceptorProvider.get(), configProvider.get());
    }
}
