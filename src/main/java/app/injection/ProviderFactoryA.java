/*
 * Builds a BillerPresenter by passing the flow factory's createPayeeFlow six app services in the
 * order received, then returning what e_2.e gives back for that result.
 */
package app.injection;

import app.payee2.BillerPresenter;
import app.payee3.PayeeRepository;
import app.errors2.PayIdErrorHandler;
import analytics2.Analytics;
import fu.u_2;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import eu.c_2;
import eu.e_2;

public final class ProviderFactoryA implements c_2<BillerPresenter> {
    public static BillerPresenter create(PayeeFlowFactory module, PayeeRepository payeeRepository, u_2 scheduler, PayIdErrorHandler errorHandler, FeatureFlags featureFlags, Analytics analytics, KeyValueStore2 keyValueStore) {
        return e_2.e(module.createPayeeFlow(payeeRepository, scheduler, errorHandler, featureFlags, analytics, keyValueStore));
    }
}
