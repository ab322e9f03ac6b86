/*
 * Forwards each invoke to PaymentPresenter.onStepChangedForward with the stored presenter and
 * shared element. The argument must be a PaymentStep, because the cast throws ClassCastException
 * for anything else.
 */
package app.payment.presenter;

import Xu.l_2;

import payment.flow.PaymentNavigator;
import payment.flow.PaymentStep;

final public class PaymentSummaryFunction implements l_2 {
    public final PaymentPresenter owner;
    private final PaymentNavigator.SharedElement insertion;

    public PaymentSummaryFunction(PaymentPresenter owner, PaymentNavigator.SharedElement insertion) {
        this.owner = owner;
        this.insertion = insertion;
    }

    @Override
    public final Object invoke(Object p1) {
        return PaymentPresenter.onStepChangedForward(this.owner, this.insertion, (PaymentStep) p1);
    }
}
