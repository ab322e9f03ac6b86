/*
 * Turns a PaymentTemplateDto delivered through invoke into a call to
 * PaymentPresenter.onNppTemplate with owner, null and the cast template. The presenter's result is
 * returned as is.
 */
package app.payment.presenter;

import Xu.l_2;

import com.valrevan.service.api.payment.model.PaymentTemplateDto;

import payment.flow.PaymentNavigator;

final public class TemplateSaveFunction implements l_2 {
    public final PaymentPresenter owner;

    public TemplateSaveFunction(PaymentPresenter owner, PaymentNavigator.SharedElement insertion) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        return PaymentPresenter.onNppTemplate(this.owner, null, (PaymentTemplateDto) p1);
    }
}
