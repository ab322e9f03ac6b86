package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.account.AccountReportService;
import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

/**
 * Builds AccountReportService from ChannelModule using the channel API and Analytics.
 */
public final class AccountReportFactory implements c_2<AccountReportService> {
    private final ChannelModule module;
    private final f_2<ChannelServicesAPI> apiProvider;
    /**
     * Holds the Analytics dependency; the client name does not reflect its type.
     */
    private final f_2<Analytics> clientProvider;

    private AccountReportFactory(ChannelModule module, f_2<ChannelServicesAPI> apiProvider, f_2<Analytics> clientProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.clientProvider = clientProvider;
    }

    public static AccountReportFactory create(ChannelModule module, f_2<ChannelServicesAPI> apiProvider, f_2<Analytics> clientProvider) {
        return new AccountReportFactory(module, apiProvider, clientProvider);
    }

    @Override
    public AccountReportService get() {
        // The API goes first and Analytics second, matching createAccountReportService. Each get()
        // call calls it again.
        return e_2.e(this.module.createAccountReportService(this.apiProvider.get(), this.clientProvider.get()));
    }

    /**
     * serviceGenerator is the Analytics instance.
     */
    public static AccountReportService provideAccountReport(ChannelModule instance, ChannelServicesAPI api, Analytics serviceGenerator) {
        return e_2.e(instance.createAccountReportService(api, serviceGenerator));
    }
}
