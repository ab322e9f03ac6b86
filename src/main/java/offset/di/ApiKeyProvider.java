/*
 * Supplies the String from the module's getPreselectedMortgageAccountResourceId(), calling it
 * again on every get(). create() binds one module, and the static provideApiKey() gives the same
 * value without an instance.
 */
package offset.di;

import eu.c_2;

public final class ApiKeyProvider implements c_2<String> {
    private final OffsetModule module;

    @Override
    public String get() {
        return provideApiKey(this.module);
    }

    public static ApiKeyProvider create(OffsetModule offsetModule) {
        return new ApiKeyProvider(offsetModule);
    }

    public static String provideApiKey(OffsetModule offsetModule) {
        return offsetModule.getPreselectedMortgageAccountResourceId();
    }

    private ApiKeyProvider(OffsetModule offsetModule) {
        this.module = offsetModule;
    }
}
