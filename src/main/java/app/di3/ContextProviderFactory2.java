/*
 * Supplies a ResourceProvider by passing a Context from its provider to the AppModule3's
 * provideSecureStorage method. get() reads the provider each time and delegates to the static
 * provide, which returns the module result through eu.e_2.e.
 */
package app.di3;

import android.content.Context;
import app.util3.ResourceProvider;

public final class ContextProviderFactory2 implements eu.c_2<ResourceProvider> {
    private final AppModule3 module;
    private final eu.f_2<Context> contextProvider;

    private ContextProviderFactory2(AppModule3 module, eu.f_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ContextProviderFactory2 create(AppModule3 module, eu.f_2<Context> contextProvider) {
        return new ContextProviderFactory2(module, contextProvider);
    }

    public static ResourceProvider provide(AppModule3 module, Context context) {
        return eu.e_2.e(module.provideSecureStorage(context));
    }

    @Override
    public ResourceProvider get() {
        return provide(module, contextProvider.get());
    }
}
