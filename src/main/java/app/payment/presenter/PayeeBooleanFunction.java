/*
 * Captures a presenter, a payee and an enabled flag at construction. On invoke it casts the
 * argument to List and forwards everything to PaymentPresenter.showPayeeResult, with null as the
 * third argument.
 */
package app.payment.presenter;

import Xu.l_2;

import au.com.valrevan.repository.payment.model.Payee;

import java.util.List;

import payment.flow.PaymentNavigator;

final public class PayeeBooleanFunction implements l_2 {
    public final boolean enabled;
    public final PaymentPresenter owner;
    public final Payee payee;

    public PayeeBooleanFunction(PaymentPresenter owner, Payee payee, PaymentNavigator.SharedElement insertion, boolean enabled) {
        this.owner = owner;
        this.payee = payee;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p1) {
        return PaymentPresenter.showPayeeResult(this.owner, this.payee, null, this.enabled, (List) p1);
    }
}
