/*
 * Supplies the PaymentFlowPresenter by passing the feature flags, payment manager, key-value store
 * and encrypted repository to the module's createPaymentFlowNavigator, then returning the result
 * through e_2.e.
 */
package app.di8;

import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.data.EncryptedRepository;
import app.payee3.PaymentManager;
import eu.c_2;
import eu.e_2;
import payment.flow.PaymentFlowPresenter;

public final class CacheFactory implements c_2<PaymentFlowPresenter> {

    public static PaymentFlowPresenter provide(PaymentPresenterFactory module, FeatureFlags flag,
                                               PaymentManager paymentManager,
                                                                        KeyValueStore2 keyValueStore,
                                                                        EncryptedRepository encryptedRepository) {
        // The FeatureFlags instance arrives as flag and is the first argument the module method
        // receives.
        return e_2.e(module.createPaymentFlowNavigator(flag, paymentManager, keyValueStore, encryptedRepository));
    }
}
