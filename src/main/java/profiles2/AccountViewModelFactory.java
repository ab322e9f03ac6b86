/*
 * Builds a ProfileSettingsViewModel from four providers. create stores the providers, and each get
 * call pulls one value from every provider and hands them to newInstance, which constructs a fresh
 * view model. newInstance can also be called directly when the four dependencies are already at
 * hand.
 */
package profiles2;

import analytics2.Analytics;

import app.auth.UserService2;
import app.errors2.DefaultErrorHandler;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import eu.c_2;
import eu.f_2;

final public class AccountViewModelFactory implements c_2<ProfileSettingsViewModel> {
    private final f_2<UserService2> contextProvider;
    private final f_2<DefaultErrorHandler> errorHandlerProvider;
    private final f_2<Analytics> analyticsProvider;
    private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;

    /**
     * The constructor is private, so instances come only from create. Parameter order here differs
     * from field declaration order, and the assignments match by name.
     */
    private AccountViewModelFactory(f_2<UserService2> contextProvider, f_2<Analytics> analyticsProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<DefaultErrorHandler> errorHandlerProvider) {
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
        this.environmentProvider = environmentProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static AccountViewModelFactory create(f_2<UserService2> contextProvider, f_2<Analytics> analyticsProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<DefaultErrorHandler> errorHandlerProvider) {
        return new AccountViewModelFactory(contextProvider, analyticsProvider, environmentProvider, errorHandlerProvider);
    }

    public static ProfileSettingsViewModel newInstance(UserService2 context, Analytics analyticsService, MBankingMacUserAccountEnvironment environment, DefaultErrorHandler userContext) {
        return new ProfileSettingsViewModel(context, analyticsService, environment, userContext);
    }

    @Override
    public ProfileSettingsViewModel get() {
        // Providers are read left to right, in the order newInstance expects. The value from
        // errorHandlerProvider lands in the parameter named userContext.
        return AccountViewModelFactory.newInstance(this.contextProvider.get(), this.analyticsProvider.get(), this.environmentProvider.get(), this.errorHandlerProvider.get());
    }
}
