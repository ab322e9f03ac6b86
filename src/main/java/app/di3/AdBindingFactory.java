/*
 * Supplies a Serializer each time get() is called by asking the stored AppModule3 for one; there
 * are no other dependencies to resolve first.
 */
package app.di3;

import serialization2.Serializer;

public final class AdBindingFactory implements eu.c_2<Serializer> {
    private final AppModule3 appComponent;

    private AdBindingFactory(AppModule3 appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Serializer get() {
        return proxyProvideSerializer(appComponent);
    }

    public static AdBindingFactory create(AppModule3 appComponent) {
        return new AdBindingFactory(appComponent);
    }

    /**
     * Proxies {@link AppModule3#provideSerializer()}.
     */
    public static Serializer proxyProvideSerializer(AppModule3 appComponent) {
        // Static, so no factory instance is needed. A null module throws NullPointerException
        // here, and the module's result passes through eu.e_2.e before it is returned.
        return eu.e_2.e(appComponent.provideSerializer());
    }
}
