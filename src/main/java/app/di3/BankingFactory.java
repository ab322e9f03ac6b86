/*
 * Supplies a UserStateListener by passing an AnalyticsService to
 * AppLevelModule.provideFirebaseSink. The AnalyticsService is either fetched through the f_2 field
 * on each get() call or handed directly to provideBanking. The module's result goes through e_2.e
 * before return.
 */
package app.di3;

import app.analytics6.AnalyticsService;
import app.auth.UserStateListener;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class BankingFactory implements c_2<UserStateListener> {
    private final AppLevelModule module;
    private final f_2<AnalyticsService> clientProvider;

    private BankingFactory(AppLevelModule module, f_2<AnalyticsService> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static BankingFactory create(AppLevelModule module, f_2<AnalyticsService> clientProvider) {
        return new BankingFactory(module, clientProvider);
    }

    @Override
    public UserStateListener get() {
        return e_2.e(this.module.provideFirebaseSink(this.clientProvider.get()));
    }

    /**
     * gAuthService is the AnalyticsService, passed on unchanged.
     */
    public static UserStateListener provideBanking(AppLevelModule instance, AnalyticsService gAuthService) {
        return e_2.e(instance.provideFirebaseSink(gAuthService));
    }
}
