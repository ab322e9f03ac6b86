/*
 * Supplies a BasePaymentPresenter through the module's createPaymentDetailsPresenter, forwarding
 * fourteen services in the order received and returning the result via e_2.e. The list is close to
 * the enter-details factory's but has no device-management repository or authenticator provider.
 */
package app.di8;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.attachment4.AttachmentRepository;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.errors2.ActionErrorMessages;
import app.payee3.PaymentManager;
import app.payee3.TimingPaymentSource;
import app.payment.presenter.BasePaymentPresenter;
import app.token.TokenProvider;
import app.validation3.FieldToValidateConverter;
import au.com.valrevan.miawrepository.aichat.MiawRepository;
import eu.c_2;
import eu.e_2;
import fu.Scheduler;

public final class ProfileFactory implements c_2<BasePaymentPresenter> {

    /**
     * timeProvider comes before paymentSource here, the reverse of the enter-details factory, so
     * argument lists copied between the two must be reordered.
     */
    public static BasePaymentPresenter provide(PaymentPresenterFactory module,
            Scheduler mainThread,
            Scheduler backgroundThread,
            PaymentManager paymentManager,
            AccountApi accountApi,
            TokenProvider tokenProvider,
            AttachmentRepository attachmentRepository,
            TimeProvider timeProvider,
            TimingPaymentSource paymentSource,
            FieldToValidateConverter fieldToValidateConverter,
            ActionErrorMessages actionErrorMessages,
            Analytics analytics,
            KeyValueStore2 keyValueStore,
            FeatureFlags featureFlags,
            MiawRepository miawRepository) {
        // The two schedulers are passed first, mainThread and then backgroundThread; because they
        // share a type, only their position sets which is which.
        return e_2.e(module.createPaymentDetailsPresenter(mainThread,
                backgroundThread,
                paymentManager,
                accountApi,
                tokenProvider,
                attachmentRepository,
                timeProvider,
                paymentSource,
                fieldToValidateConverter,
                actionErrorMessages,
                analytics,
                keyValueStore,
                featureFlags,
                miawRepository));
    }
}
