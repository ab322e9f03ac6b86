/*
 * Adapts OffsetModule.provideOffsetInteractor to the provider interface. An instance keeps the
 * module and seven dependency providers; each get() reads all seven and forwards the values to the
 * module. The static providePresenter serves callers that already hold plain values, and its
 * result passes through e_2.e before being returned.
 */
package offset.di;

import analytics2.Analytics;

import app.auth.UserService2;

import app.offset.OffsetApi;

import app.offset2.OffsetApplicationService;

import accounts2.AccountApi;

import au.com.valrevan.account.model.AddressModel;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import fu.u_2;

public final class PresenterProvider implements c_2<OffsetApplicationService> {
    private final OffsetModule module;
    private final f_2<Analytics> analyticsProvider;
    private final f_2<u_2> sessionProvider;
    private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;
    private final f_2<AddressModel> addressProvider;
    private final f_2<AccountApi> userProvider;
    private final f_2<UserService2> connectionProvider;
    private final f_2<OffsetApi> accountProvider;

    @Override
    public OffsetApplicationService get() {
        // Every call pulls a current value from each provider, in declaration order, and asks the
        // module for a new service; whether results are shared depends on how the caller wraps
        // this provider.
        return providePresenter(this.module, this.analyticsProvider.get(), this.sessionProvider.get(), this.environmentProvider.get(), this.addressProvider.get(), this.userProvider.get(), this.connectionProvider.get(), this.accountProvider.get());
    }

    public static PresenterProvider create(OffsetModule offsetModule, f_2<Analytics> analyticsProvider, f_2<u_2> sessionProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<AddressModel> addressProvider, f_2<AccountApi> userProvider, f_2<UserService2> connectionProvider, f_2<OffsetApi> accountProvider) {
        return new PresenterProvider(offsetModule, analyticsProvider, sessionProvider, environmentProvider, addressProvider, userProvider, connectionProvider, accountProvider);
    }

    /**
     * Parameters run module, analytics, scheduler, environment, address model, account API, user
     * service, offset API, mirroring the order provideOffsetInteractor takes them.
     */
    public static OffsetApplicationService providePresenter(OffsetModule offsetModule, Analytics analytics, u_2 scheduler, MBankingMacUserAccountEnvironment mBankingMacUserAccountEnvironment, AddressModel addressModel, AccountApi accountApi, UserService2 userService2, OffsetApi offsetApi) {
        return e_2.e(offsetModule.provideOffsetInteractor(analytics, scheduler, mBankingMacUserAccountEnvironment, addressModel, accountApi, userService2, offsetApi));
    }

    /**
     * Only stores references; no dependency provider is read until get() runs.
     */
    private PresenterProvider(OffsetModule offsetModule, f_2<Analytics> analyticsProvider, f_2<u_2> sessionProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<AddressModel> addressProvider, f_2<AccountApi> userProvider, f_2<UserService2> connectionProvider, f_2<OffsetApi> accountProvider) {
        this.module = offsetModule;
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
        this.environmentProvider = environmentProvider;
        this.addressProvider = addressProvider;
        this.userProvider = userProvider;
        this.connectionProvider = connectionProvider;
        this.accountProvider = accountProvider;
    }
}
