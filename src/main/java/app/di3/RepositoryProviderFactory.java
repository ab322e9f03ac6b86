/*
 * Builds a Cache from AppModule2.provideCoreCache, which needs a Serializer. get takes that
 * Serializer from the stored f_2 on each call and delegates to the static provide, which returns
 * the module result after e_2.e.
 */
package app.di3;

import app.cache2.Cache;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import serialization2.Serializer;

public final class RepositoryProviderFactory implements c_2<Cache> {
    private final AppModule2 module;
    /**
     * Supplies the Serializer, the only module input.
     */
    private final f_2<Serializer> sessionProvider;

    private RepositoryProviderFactory(AppModule2 module,
                                      f_2<Serializer> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static RepositoryProviderFactory create(AppModule2 module,
                                                   f_2<Serializer> sessionProvider) {
        return new RepositoryProviderFactory(module, sessionProvider);
    }

    public static Cache provide(AppModule2 module, Serializer serializerApi) {
        return e_2.e(module.provideCoreCache(serializerApi));
    }

    @Override
    public Cache get() {
        return provide(module, sessionProvider.get());
    }
}
