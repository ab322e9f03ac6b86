package app.quickpay.injection;

/**
 * The generated field setters that QuickPayComponent.java calls, written from the injected fields of the classes it names.
 */
public final class PaymentOptionsInjector {
    private PaymentOptionsInjector() {
    }

    public static void injectPresenter(au.com.valrevan.quickpay.view.activity.PaymentOptionsActivity instance, quickpay.presenter.QuickPayPresenter value) {
        instance.setPaymentOptionsPresenter(value);
    }
}
