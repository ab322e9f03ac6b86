/*
 * Turns a ServiceModule plus f_2 sources of ChannelServicesAPI and Analytics into an
 * AccountReportService via createAccountReportService. The private constructor means create is the
 * only way to build an instance. get() resolves both sources on every call, while
 * provideAccountReport does the same with values already resolved.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.account.AccountReportService;
import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

/**
 * Builds AccountReportService from ServiceModule using the channel API and Analytics.
 */
public final class AccountReportFactory implements c_2<AccountReportService> {
    private final ServiceModule module;
    private final f_2<ChannelServicesAPI> apiProvider;
    private final f_2<Analytics> clientProvider;

    private AccountReportFactory(ServiceModule module, f_2<ChannelServicesAPI> apiProvider, f_2<Analytics> clientProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.clientProvider = clientProvider;
    }

    public static AccountReportFactory create(ServiceModule module, f_2<ChannelServicesAPI> apiProvider, f_2<Analytics> clientProvider) {
        return new AccountReportFactory(module, apiProvider, clientProvider);
    }

    @Override
    public AccountReportService get() {
        // Nothing is cached here: each call fetches both sources and calls the module again.
        // Whether the service is shared depends on the module or the f_2 sources.
        return e_2.e(this.module.createAccountReportService(this.apiProvider.get(), this.clientProvider.get()));
    }

    /**
     * The parameter named serviceGenerator carries the Analytics instance.
     */
    public static AccountReportService provideAccountReport(ServiceModule instance, ChannelServicesAPI api, Analytics serviceGenerator) {
        return e_2.e(instance.createAccountReportService(api, serviceGenerator));
    }
}
