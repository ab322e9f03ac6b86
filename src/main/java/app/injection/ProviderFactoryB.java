/*
 * Builds a PayIdPresenter2 by forwarding six services in order to the flow factory's
 * createPayIdFlow, then returning the result through e_2.e. Unlike ProviderFactoryA, the key-value
 * store comes before analytics.
 */
package app.injection;

import app.payee2.PayIdPresenter2;
import app.payee3.PayeeRepository;
import app.errors2.PayIdErrorHandler;
import analytics2.Analytics;
import fu.u_2;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import eu.c_2;
import eu.e_2;

public final class ProviderFactoryB implements c_2<PayIdPresenter2> {
    public static PayIdPresenter2 create(PayeeFlowFactory module, PayeeRepository payeeRepository, u_2 scheduler, PayIdErrorHandler errorHandler, FeatureFlags featureFlags, KeyValueStore2 keyValueStore, Analytics analytics) {
        return e_2.e(module.createPayIdFlow(payeeRepository, scheduler, errorHandler, featureFlags, keyValueStore, analytics));
    }
}
