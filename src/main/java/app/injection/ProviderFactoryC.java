/*
 * Builds a PayeeAccountPresenter through createPaymentPayeeFlow, forwarding nine services in the
 * order received. The two u_2 parameters, scheduler then secondaryScheduler, keep their positions,
 * so callers must pass them in that order. The result is returned through e_2.e.
 */
package app.injection;

import app.auth.UserService2;
import app.payee2.PayeeAccountPresenter;
import app.payee3.PaymentManager;
import app.payee3.PayeeRepository;
import app.errors2.PayIdErrorHandler;
import analytics2.Analytics;
import fu.u_2;
import app.core.FeatureFlags;
import accounts2.AccountApi;
import eu.c_2;
import eu.e_2;

public final class ProviderFactoryC implements c_2<PayeeAccountPresenter> {
    public static PayeeAccountPresenter create(PayeeFlowFactory module, PayeeRepository payeeRepository, PaymentManager paymentManager, u_2 scheduler, u_2 secondaryScheduler, PayIdErrorHandler errorHandler, FeatureFlags featureFlags, Analytics analytics, AccountApi accountApi, UserService2 userService) {
        return e_2.e(module.createPaymentPayeeFlow(payeeRepository, paymentManager, scheduler, secondaryScheduler, errorHandler, featureFlags, analytics, accountApi, userService));
    }
}
