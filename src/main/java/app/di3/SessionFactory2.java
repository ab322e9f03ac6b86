package app.di3;

import eu.c_2;
import eu.e_2;
import ww.K_2;

/**
 * Provides K_2 from CoreModule.provideDefault, which takes no dependencies, so this factory has
 * nothing to fetch.
 */
public final class SessionFactory2 implements c_2<K_2> {
    private final CoreModule module;

    private SessionFactory2(CoreModule module) {
        this.module = module;
    }

    public static SessionFactory2 create(CoreModule module) {
        return new SessionFactory2(module);
    }

    @Override
    public K_2 get() {
        return e_2.e(this.module.provideDefault());
    }

    public static K_2 provideSession(CoreModule instance) {
        return e_2.e(instance.provideDefault());
    }
}
