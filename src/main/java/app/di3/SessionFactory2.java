package app.di3;

import eu.c_2;
import eu.e_2;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Provides CoroutineDispatcher from CoreModule.provideDefault, which takes no dependencies, so this factory has
 * nothing to fetch.
 */
public final class SessionFactory2 implements c_2<CoroutineDispatcher> {
    private final CoreModule module;

    private SessionFactory2(CoreModule module) {
        this.module = module;
    }

    public static SessionFactory2 create(CoreModule module) {
        return new SessionFactory2(module);
    }

    @Override
    public CoroutineDispatcher get() {
        return e_2.e(this.module.provideDefault());
    }

    public static CoroutineDispatcher provideSession(CoreModule instance) {
        return e_2.e(instance.provideDefault());
    }
}
