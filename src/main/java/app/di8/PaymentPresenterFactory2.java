/*
 * Supplies the PaymentPresenter for entering payment details: provide takes sixteen services and
 * passes them in the same order to the module's createEnterDetailsPresenter, returning the result
 * through e_2.e. Among the payment factories here, it is the only one that takes a token provider,
 * an attachment repository, a device-management repository, an authenticator provider and a
 * MiawRepository together.
 */
package app.di8;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.attachment4.AttachmentRepository;
import app.authenticator.AuthenticatorAppProvider;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.errors2.ActionErrorMessages;
import app.payee3.PaymentManager;
import app.payee3.TimingPaymentSource;
import app.token.TokenProvider;
import app.validation3.FieldToValidateConverter;
import au.com.valrevan.banking.payments.presenter.PaymentPresenter;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.miawrepository.aichat.MiawRepository;
import eu.c_2;
import eu.e_2;
import fu.Scheduler;

/**
 * Build an enter payment details presenter.
 */
public final class PaymentPresenterFactory2 implements c_2<PaymentPresenter> {

    /**
     * TimingPaymentSource sits between the device-management repository and the time provider.
     * With sixteen arguments of mostly distinct types, a wrong order would usually fail to
     * compile, but a swap of the two schedulers would not.
     */
    public static PaymentPresenter provide(PaymentPresenterFactory module,
            Scheduler mainThread,
            Scheduler backgroundThread,
            PaymentManager paymentManager,
            AccountApi accountApi,
            TokenProvider tokenProvider,
            AttachmentRepository attachmentRepository,
            DeviceManagementRepository deviceManagementRepository,
            TimingPaymentSource paymentSource,
            TimeProvider timeProvider,
            AuthenticatorAppProvider authenticatorAppProvider,
            FieldToValidateConverter fieldToValidateConverter,
            ActionErrorMessages actionErrorMessages,
            KeyValueStore2 keyValueStore,
            FeatureFlags featureFlags,
            Analytics analytics,
            MiawRepository miawRepository) {
        // Forwarded in the order received; createEnterDetailsPresenter's parameter list must match
        // this order.
        return e_2.e(module.createEnterDetailsPresenter(mainThread,
                backgroundThread,
                paymentManager,
                accountApi,
                tokenProvider,
                attachmentRepository,
                deviceManagementRepository,
                paymentSource,
                timeProvider,
                authenticatorAppProvider,
                fieldToValidateConverter,
                actionErrorMessages,
                keyValueStore,
                featureFlags,
                analytics,
                miawRepository));
    }
}
