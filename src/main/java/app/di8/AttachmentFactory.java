/*
 * Supplies a DorveNoHelpPresenter: provide forwards fifteen services, in the order received, to
 * the module's createPaymentReceiptPresenter and returns the result through e_2.e.
 */
package app.di8;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.auth.UserService2;
import app.authenticator.AuthenticatorAppProvider;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.payee3.PaymentManager;
import app.payee3.TimingPaymentSource;
import app.payment.presenter.DorveNoHelpPresenter;
import app.textoverlay.TextOnImageConfigSource;
import au.com.valrevan.attachment.model.ImagePackager;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import eu.c_2;
import eu.e_2;
import fu.Scheduler;
import repayment2.RepaymentRepository;

public final class AttachmentFactory implements c_2<DorveNoHelpPresenter> {

    /**
     * Two schedulers arrive, mainThread and then backgroundThread, and both share the Scheduler
     * type. Swapping them at a call site would give the module the wrong thread with no compile
     * error.
     */
    public static DorveNoHelpPresenter provide(PaymentPresenterFactory module,
            Scheduler mainThread,
            Scheduler backgroundThread,
            PaymentManager paymentManager,
            Analytics analytics,
            AccountApi accountApi, DeviceManagementRepository deviceManagementRepository, AuthenticatorAppProvider authenticatorAppProvider,
            TimingPaymentSource paymentSource, TimeProvider timeProvider, TextOnImageConfigSource textOnImageConfigSource, ImagePackager imagePackager,
            FeatureFlags featureFlags, UserService2 userService, RepaymentRepository repaymentRepository, KeyValueStore2 keyValueStore) {
        // Arguments go across in exactly the order received, as the module method's signature
        // requires.
        return e_2.e(module.createPaymentReceiptPresenter(mainThread, backgroundThread, paymentManager, analytics, accountApi,
                deviceManagementRepository, authenticatorAppProvider, paymentSource, timeProvider, textOnImageConfigSource, imagePackager, featureFlags,
                userService, repaymentRepository, keyValueStore));
    }
}
