/*
 * Supplies a PayeeActionPresenter from a PayeeEditorModule: provide passes ten services, including
 * an Android Context, to createPayeeEditor without changing them, and returns the result through
 * e_2.e.
 */
package app.di8;

import accounts2.AccountApi;
import analytics2.Analytics;
import android.content.Context;
import app.auth.UserService2;
import app.core.TypedPreferences;
import app.errors2.PayIdErrorHandler;
import app.payee3.PayeeRepository;
import app.payee3.PaymentManager;
import app.payment.presenter.PayeeActionPresenter;
import eu.c_2;
import eu.e_2;
import fu.Scheduler;
import payments.permissions.PaymentPermissionSource;

/**
 * Build a payee action presenter.
 */
public final class CoreServiceFactory implements c_2<PayeeActionPresenter> {

    /**
     * Only a main-thread scheduler is taken. The payee list factory also takes a background
     * scheduler, feature flags and a MiawRepository.
     */
    public static PayeeActionPresenter provide(PayeeEditorModule module,
            Context context,
            Scheduler mainThread,
            PayeeRepository payeeRepository,
            PaymentManager paymentManager,
            AccountApi accountApi,
            Analytics analytics,
            PayIdErrorHandler payIdErrorHandler,
            TypedPreferences typedPreferences,
            UserService2 userServices,
            PaymentPermissionSource paymentPermissionsRequestCoordinator) {

        // The parameter order matches createPayeeEditor's signature one for one, with context
        // first.
        return e_2.e(module.createPayeeEditor(context, mainThread, payeeRepository, paymentManager, accountApi, analytics, payIdErrorHandler,
                typedPreferences, userServices, paymentPermissionsRequestCoordinator));
    }
}
