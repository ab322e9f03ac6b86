/*
 * Supplies the String from the module's getApplicationId(), calling it again on every get().
 * create() binds one module, and the static provideBaseUrl() gives the same value without an
 * instance.
 */
package offset.di;

import eu.c_2;

public final class BaseUrlProvider implements c_2<String> {
    private final OffsetModule module;

    @Override
    public String get() {
        return provideBaseUrl(this.module);
    }

    public static BaseUrlProvider create(OffsetModule offsetModule) {
        return new BaseUrlProvider(offsetModule);
    }

    public static String provideBaseUrl(OffsetModule offsetModule) {
        return offsetModule.getApplicationId();
    }

    private BaseUrlProvider(OffsetModule offsetModule) {
        this.module = offsetModule;
    }
}
