/*
 * Supplies a PaymentEntryPresenter for dependency wiring: provide hands its twelve service
 * arguments to the module's createRepaymentPresenter without changing them, and returns the result
 * after passing it through e_2.e.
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
import app.payment.presenter.PaymentEntryPresenter;
import app.token.TokenProvider;
import app.validation3.FieldToValidateConverter;
import eu.c_2;
import eu.e_2;
import fu.Scheduler;
import repayment2.RepaymentRepository;

/**
 * Build a repayment presenter.
 */
public final class AccountFactory implements c_2<PaymentEntryPresenter> {

    /**
     * Only one Scheduler is taken, networkThread, and it goes first. The class holds no fields, so
     * whatever the module returns is all there is to the result.
     */
    public static PaymentEntryPresenter provide(PaymentPresenterFactory module,
            Scheduler networkThread,
            PaymentManager paymentManager,
            AccountApi accountApi,
            TokenProvider tokenProvider,
            AttachmentRepository attachmentRepository,
            FieldToValidateConverter fieldToValidateConverter,
            ActionErrorMessages actionErrorMessages,
            KeyValueStore2 keyValueStore,
            TimeProvider timeProvider,
            FeatureFlags featureFlags,
            RepaymentRepository repaymentRepository,
            Analytics analytics) {

        // The arguments must follow createRepaymentPresenter's parameter list. Note that
        // timeProvider comes after keyValueStore here, not before it.
        return e_2.e(module.createRepaymentPresenter(networkThread, paymentManager, accountApi,
                tokenProvider, attachmentRepository, fieldToValidateConverter, actionErrorMessages,
                keyValueStore, timeProvider, featureFlags, repaymentRepository, analytics));
    }
}
