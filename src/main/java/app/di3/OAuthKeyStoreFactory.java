/*
 * Supplies an OAuthKeyStore by giving a KeyValueStore2 to the AppModule3's
 * provideOAuthKeyDataStore method. get() reads the single stored provider and delegates to the
 * static provide, which returns the module result through eu.e_2.e.
 */
package app.di3;

import app.core.KeyValueStore2;
import au.com.valrevan.encryption.OAuthKeyStore;

public final class OAuthKeyStoreFactory implements eu.c_2<OAuthKeyStore> {

    private final AppModule3 module;

    private final eu.f_2<KeyValueStore2> keyValueStoreProvider;

    private OAuthKeyStoreFactory(AppModule3 module,
                             eu.f_2<KeyValueStore2> keyValueStoreProvider) {
        this.module = module;
        this.keyValueStoreProvider = keyValueStoreProvider;
    }

    public static OAuthKeyStoreFactory create(AppModule3 module,
                                            eu.f_2<KeyValueStore2> keyValueStoreProvider) {
        return new OAuthKeyStoreFactory(module, keyValueStoreProvider);
    }


    public static OAuthKeyStore provide(AppModule3 module,
                                                  KeyValueStore2 keyValueStore) {
        return eu.e_2.e(module.provideOAuthKeyDataStore(keyValueStore));
    }


    @Override
    public OAuthKeyStore get() {
        // The key-value store is fetched afresh on each call, so the key store is built on
        // whatever the provider returns at that moment.
        return provide(module, keyValueStoreProvider.get());
    }

}
