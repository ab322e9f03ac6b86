/*
 * Produces a ManageTagsInteractor from a TagsReportPresenterFactory module and four eu.f_2
 * sources. create() stores them. get() reads each source once, in order, and passes the values to
 * provideInteractor, which calls the module's create and runs the result through eu.e_2.e.
 */
package app.transaction.factory;

import analytics2.Analytics;
import app.transaction.TransactionRepository;
import app.transaction.tags.ManageTagsInteractor;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

public final class ManageTagsInteractorFactory implements eu.c_2<ManageTagsInteractor> {
    private final TagsReportPresenterFactory module;

    private final eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider;

    private final eu.f_2<app.transactions2.TransactionRepository> userProvider;

    private final eu.f_2<TransactionRepository> featureFlagProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    /**
     * Private; create() is the only way to obtain an instance.
     */
    private ManageTagsInteractorFactory(TagsReportPresenterFactory module,
                              eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
                              eu.f_2<app.transactions2.TransactionRepository> userProvider,
                              eu.f_2<TransactionRepository> featureFlagProvider, eu.f_2<Analytics> analyticsProvider) {
        this.module = module;
        this.environmentProvider = environmentProvider;
        this.userProvider = userProvider;
        this.featureFlagProvider = featureFlagProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ManageTagsInteractorFactory create(TagsReportPresenterFactory module,
                                                 eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
                                                 eu.f_2<app.transactions2.TransactionRepository> userProvider,
                                                 eu.f_2<TransactionRepository> featureFlagProvider, eu.f_2<Analytics> analyticsProvider) {
        return new ManageTagsInteractorFactory(module, environmentProvider, userProvider,
                 featureFlagProvider, analyticsProvider);
    }

    /**
     * The module's create takes environment, transactions2 repository, featureFlag repository and
     * analytics in this order; it has no account or payment inputs, unlike the edit-tags variant.
     */
    public static ManageTagsInteractor provideInteractor(TagsReportPresenterFactory instance,
                                               MBankingMacUserAccountEnvironment environment,
                                               app.transactions2.TransactionRepository transactionRepository,
                                               TransactionRepository featureFlagTransactionRepository,
                                               Analytics analytics) {
        return eu.e_2.e(instance.create(environment,transactionRepository,
                featureFlagTransactionRepository,analytics));
    }

    /**
     * Every call re-reads all four sources, so the values are whatever they return at that moment.
     */
    @Override
    public ManageTagsInteractor get() {
        return provideInteractor(module, environmentProvider.get(), userProvider.get(),
                 featureFlagProvider.get(), analyticsProvider.get());
    }
}
