/*
 * Adapts a one-argument l_2 callback to PaymentPresenter.onVerifySteps. invoke casts its argument
 * to List and passes it along with owner and null.
 */
package app.payment.presenter;

import Xu.l_2;

import java.util.List;

import payment.flow.PaymentNavigator;

final public class ListResultFunction implements l_2 {
    public final PaymentPresenter owner;

    public ListResultFunction(PaymentPresenter owner, PaymentNavigator.SharedElement insertion) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        return PaymentPresenter.onVerifySteps(this.owner, null, (List) p1);
    }
}
