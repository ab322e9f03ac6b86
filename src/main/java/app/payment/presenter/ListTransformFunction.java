/*
 * Adapts a one-argument l_2 callback to PaymentPresenter.onPayIdSteps. invoke casts its argument
 * to List and forwards it with owner and null as the second argument.
 */
package app.payment.presenter;

import Xu.l_2;

import java.util.List;

import payment.flow.PaymentNavigator;

final public class ListTransformFunction implements l_2 {
    public final PaymentPresenter owner;

    public ListTransformFunction(PaymentPresenter owner, PaymentNavigator.SharedElement insertion) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        return PaymentPresenter.onPayIdSteps(this.owner, null, (List) p1);
    }
}
