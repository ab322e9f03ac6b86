/*
 * Captures a presenter, a shared element and a query string at construction. Each invoke forwards
 * them, with the argument cast to List, to PaymentPresenter.onStepsWithProduct, passing the stored
 * insertion rather than null.
 */
package app.payment.presenter;

import Xu.l_2;

import java.util.List;

import payment.flow.PaymentNavigator;

final public class PayeeFilterFunction implements l_2 {
    public final PaymentPresenter owner;
    public final PaymentNavigator.SharedElement insertion;
    public final String query;

    public PayeeFilterFunction(PaymentPresenter owner, PaymentNavigator.SharedElement insertion, String query) {
        this.owner = owner;
        this.insertion = insertion;
        this.query = query;
    }

    @Override
    public final Object invoke(Object p1) {
        return PaymentPresenter.onStepsWithProduct(this.owner, this.insertion, this.query, (List) p1);
    }
}
