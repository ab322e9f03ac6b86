package app.di3;

import serialization2.Serializer;

/**
 * Supplies the Serializer from AppComponent.provideSerializer. There are no providers, so get()
 * depends only on the component.
 */
public final class AdBindingFactory implements eu.c_2<Serializer> {
    private final AppComponent appComponent;

    private AdBindingFactory(app.di3.AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Serializer get() {
        // Each call asks the component again, and no instance is kept here.
        return proxyProvideSerializer(appComponent);
    }

    public static AdBindingFactory create(app.di3.AppComponent appComponent) {
        return new AdBindingFactory(appComponent);
    }

    /**
     * Proxies {@link app.di3.AppComponent#provideSerializer()}.
     */
    public static Serializer proxyProvideSerializer(AppComponent appComponent) {
        return eu.e_2.e(appComponent.provideSerializer());
    }
}
