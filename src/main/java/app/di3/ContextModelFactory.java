/*
 * Supplies a ShortcutRefresher by passing the Context from the stored eu.f_2 to
 * AppModule3.provideStorage, once per get() call, with nothing cached.
 */
package app.di3;

import android.content.Context;
import app.shortcuts.ShortcutRefresher;

public final class ContextModelFactory implements eu.c_2<ShortcutRefresher> {
    private final AppModule3 appComponent;

    /**
     * The only dependency. It is asked for a Context on every get(), not at construction.
     */
    private final eu.f_2<Context> contextProvider;

    private ContextModelFactory(AppModule3 appComponent,
            eu.f_2<android.content.Context> contextProvider) {
        this.appComponent = appComponent;
        this.contextProvider = contextProvider;
    }

    @Override
    public ShortcutRefresher get() {
        return provideContextModel(appComponent, contextProvider.get());
    }

    public static ContextModelFactory create(AppModule3 appComponent,
            eu.f_2<android.content.Context> contextProvider) {
        return new ContextModelFactory(appComponent, contextProvider);
    }

    /**
     * Proxies {@link AppModule3#provideStorage(android.content.Context)}.
     */
    public static ShortcutRefresher provideContextModel(AppModule3 instance, Context context) {
        // Returns whatever eu.e_2.e gives back for the module's result. A null instance throws
        // NullPointerException.
        return eu.e_2.e(instance.provideStorage(context));
    }
}
