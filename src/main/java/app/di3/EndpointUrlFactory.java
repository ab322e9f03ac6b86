/*
 * Produces a String from AppModule.provideBuildEnvironment, which takes a Context and a
 * UserAccountManager. get fetches both from the stored f_2 fields, Context first, and delegates to
 * the static provide. The returned string is whatever that module method yields, after e_2.e.
 */
package app.di3;

import android.content.Context;
import app.useraccount.UserAccountManager;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class EndpointUrlFactory implements c_2<String> {
    private final AppModule module;
    private final f_2<Context> contextProvider;
    /**
     * Supplies the UserAccountManager, the second module argument.
     */
    private final f_2<UserAccountManager> configProvider;

    private EndpointUrlFactory(AppModule module,
                               f_2<Context> contextProvider,
                               f_2<UserAccountManager> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static EndpointUrlFactory create(AppModule module,
                                            f_2<Context> contextProvider,
                                            f_2<UserAccountManager> configProvider) {
        return new EndpointUrlFactory(module, contextProvider, configProvider);
    }

    /**
     * Static, so a caller holding a Context and a UserAccountManager can build the String without
     * a factory instance.
     */
    public static String provide(AppModule module, Context context,
                                 UserAccountManager userAccountManager) {
        return e_2.e(module.provideBuildEnvironment(context, userAccountManager));
    }

    @Override
    public String get() {
        return provide(module, contextProvider.get(), configProvider.get());
    }
}
