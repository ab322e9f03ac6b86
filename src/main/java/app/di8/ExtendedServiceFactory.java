/*
 * Supplies a PayeeListPresenter through the PayeeEditorModule's createPayeeEditorWithMiaw,
 * forwarding thirteen services in the order received and returning the result via e_2.e.
 */
package app.di8;

import accounts2.AccountApi;
import analytics2.Analytics;
import android.content.Context;
import app.auth.UserService2;
import app.core.FeatureFlags;
import app.core.TypedPreferences;
import app.errors2.PayIdErrorHandler;
import app.payee3.PayeeRepository;
import app.payee3.PaymentManager;
import app.payment.presenter.PayeeListPresenter;
import au.com.valrevan.miawrepository.aichat.MiawRepository;
import eu.c_2;
import eu.e_2;
import fu.Scheduler;
import payments.permissions.PaymentPermissionSource;

/**
 * Get PayeeListPresenter.
 */
public final class ExtendedServiceFactory implements c_2<PayeeListPresenter> {

    /**
     * Takes everything the payee editor factory takes, plus backgroundThread right after
     * mainThread, with featureFlags and miawRepository added at the end.
     */
    public static PayeeListPresenter provide(PayeeEditorModule module,
            Context context,
            Scheduler mainThread,
            Scheduler backgroundThread,
            PayeeRepository payeeRepository,
            PaymentManager paymentManager,
            AccountApi accountApi,
            Analytics analytics,
            PayIdErrorHandler payIdErrorHandler,
            TypedPreferences typedPreferences,
            UserService2 userServices,
            PaymentPermissionSource paymentPermissionsRequestCoordinator,
            FeatureFlags featureFlags,
            MiawRepository miawRepository) {

        // mainThread and backgroundThread share the Scheduler type, so only their position keeps
        // them apart; the compiler cannot catch a swap.
        return e_2.e(module.createPayeeEditorWithMiaw(context,
                mainThread,
                backgroundThread,
                payeeRepository,
                paymentManager,
                accountApi,
                analytics,
                payIdErrorHandler,
                typedPreferences,
                userServices,
                paymentPermissionsRequestCoordinator,
                featureFlags,
                miawRepository));
    }
}
