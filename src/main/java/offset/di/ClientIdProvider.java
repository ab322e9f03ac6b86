/*
 * Supplies the String from the module's getProductId(), calling it again on every get(). create()
 * binds one module, and the static provideClientId() gives the same value without an instance.
 */
package offset.di;

import eu.c_2;

public final class ClientIdProvider implements c_2<String> {
    private final OffsetModule module;

    @Override
    public String get() {
        return provideClientId(this.module);
    }

    public static ClientIdProvider create(OffsetModule offsetModule) {
        return new ClientIdProvider(offsetModule);
    }

    public static String provideClientId(OffsetModule offsetModule) {
        return offsetModule.getProductId();
    }

    private ClientIdProvider(OffsetModule offsetModule) {
        this.module = offsetModule;
    }
}
