/*
 * Supplies a String obtained from AppModule3.provideAppVersionName for the Context read from the
 * stored f_2 holder, passing it through e_2.e. create fixes the module and holder, and each get()
 * reads the holder and calls the module again.
 */
package app.di3;

import android.content.Context;

import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ResourceStringFactory implements c_2<String> {
    private final AppModule3 module;

    private final f_2<Context> contextProvider;

    private ResourceStringFactory(AppModule3 module, f_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ResourceStringFactory create(AppModule3 module, f_2<Context> contextProvider) {
        return new ResourceStringFactory(module, contextProvider);
    }

    public static String provideResourceString(AppModule3 instance, Context context) {
        return e_2.e(instance.provideAppVersionName(context));
    }

    @Override
    public String get() {
        return provideResourceString(module, contextProvider.get());
    }
}
