/*
 * Creates AppLoginAndPinViewModel instances from five providers: the user service, the account
 * repository, the environment, the device management repository and analytics. create stores them,
 * and get resolves each once per call and passes the values through newInstance to the view
 * model's constructor, giving a new view model every time.
 */
package profiles2;

import analytics2.Analytics;

import app.account.MacUserAccountRepository;
import app.auth.UserService2;

import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import eu.c_2;
import eu.f_2;

final public class UserAccountFactory implements c_2<AppLoginAndPinViewModel> {
    private final f_2<UserService2> contextProvider;
    private final f_2<DeviceManagementRepository> deviceProvider;
    private final f_2<MacUserAccountRepository> repositoryProvider;
    private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;
    private final f_2<Analytics> analyticsProvider;

    /**
     * Private; create forwards its arguments in the same order. The fields are assigned by name,
     * so declaration order does not matter.
     */
    private UserAccountFactory(f_2<UserService2> contextProvider, f_2<MacUserAccountRepository> repositoryProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<DeviceManagementRepository> deviceProvider, f_2<Analytics> analyticsProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.environmentProvider = environmentProvider;
        this.deviceProvider = deviceProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static UserAccountFactory create(f_2<UserService2> contextProvider, f_2<MacUserAccountRepository> repositoryProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<DeviceManagementRepository> deviceProvider, f_2<Analytics> analyticsProvider) {
        return new UserAccountFactory(contextProvider, repositoryProvider, environmentProvider, deviceProvider, analyticsProvider);
    }

    /**
     * Lets callers with resolved dependencies build the view model directly. Parameters keep the
     * constructor's order, with device management before analytics.
     */
    public static AppLoginAndPinViewModel newInstance(UserService2 context, MacUserAccountRepository macUserAccountRepository, MBankingMacUserAccountEnvironment environment, DeviceManagementRepository deviceManagementRepository, Analytics analyticsService) {
        return new AppLoginAndPinViewModel(context, macUserAccountRepository, environment, deviceManagementRepository, analyticsService);
    }

    @Override
    public AppLoginAndPinViewModel get() {
        // Java evaluates the provider get calls left to right, so the user service is resolved
        // first and analytics last.
        return UserAccountFactory.newInstance(this.contextProvider.get(), this.repositoryProvider.get(), this.environmentProvider.get(), this.deviceProvider.get(), this.analyticsProvider.get());
    }
}
