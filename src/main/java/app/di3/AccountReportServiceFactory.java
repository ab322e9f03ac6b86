/*
 * Produces a ReportService from the AppModule4's reportsRepository method, feeding it an
 * AccountApi, FeatureFlags, a SchedulerProvider, an Android Context and an AccountReportService.
 * get() draws one value from each stored provider and forwards them through the static provide,
 * which calls the module and passes the result through eu.e_2.e. The factory keeps no result of
 * its own, so repeated get() calls each go back to the module.
 */
package app.di3;

import android.content.Context;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;
import accounts2.AccountApi;
import com.valrevan.service.api.account.AccountReportService;
import reports.ReportService;

public final class AccountReportServiceFactory implements eu.c_2<ReportService> {
    private final AppModule4 module;
    private final eu.f_2<AccountApi> accountApiProvider;
    private final eu.f_2<FeatureFlags> featureFlagsProvider;
    private final eu.f_2<SchedulerProvider> schedulerProviderProvider;
    private final eu.f_2<Context> contextProvider;
    private final eu.f_2<AccountReportService> accountReportServiceProvider;

    /**
     * The constructor's parameter order, shared by create and provide, is the order get() follows
     * when pulling from the providers.
     */
    private AccountReportServiceFactory(AppModule4 module,
                                                              eu.f_2<AccountApi> accountApiProvider, eu.f_2<FeatureFlags> featureFlagsProvider, eu.f_2<SchedulerProvider> schedulerProviderProvider,
                                                              eu.f_2<Context> contextProvider, eu.f_2<AccountReportService> accountReportServiceProvider) {
        this.module = module;
        this.accountApiProvider = accountApiProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.contextProvider = contextProvider;
        this.accountReportServiceProvider = accountReportServiceProvider;
    }

    public static AccountReportServiceFactory create(
                                                                       AppModule4 module, eu.f_2<AccountApi> accountApiProvider, eu.f_2<FeatureFlags> featureFlagsProvider,
                                                                       eu.f_2<SchedulerProvider> schedulerProviderProvider, eu.f_2<Context> contextProvider,
                                                                       eu.f_2<AccountReportService> accountReportServiceProvider) {
        return new AccountReportServiceFactory(module, accountApiProvider, featureFlagsProvider, schedulerProviderProvider,
                contextProvider, accountReportServiceProvider);
    }

    public static ReportService provide(AppModule4 module,
                                                     AccountApi accountApi, FeatureFlags additionalFeatures, SchedulerProvider schedulerProvider,
                                                     Context context, AccountReportService accountReportService) {
        // additionalFeatures is the FeatureFlags value; it sits second in the call, right after
        // the AccountApi, and the Context comes fourth.
        return eu.e_2.e(module.reportsRepository(accountApi, additionalFeatures,
                schedulerProvider, context, accountReportService));
    }


    @Override
    public ReportService get() {
        // Each call reads all five providers afresh, so the Context comes from contextProvider at
        // call time rather than being captured when the factory is made.
        return provide(module, accountApiProvider.get(), featureFlagsProvider.get(), schedulerProviderProvider.get(),
                contextProvider.get(), accountReportServiceProvider.get());
    }
}
