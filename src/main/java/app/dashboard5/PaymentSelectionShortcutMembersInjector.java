package app.dashboard5;

/**
 * The generated field setters that PaymentSelectionComponent.java calls, written from the injected fields of the classes it names.
 */
public final class PaymentSelectionShortcutMembersInjector {
    private PaymentSelectionShortcutMembersInjector() {
    }

    public static void injectPresenter(au.com.valrevan.dashboard.view.PaymentSelectionShortcutImpl instance, app.dashboard.presenter.CardPresenter value) {
        instance.setPaymentSelectionShortcutPresenter(value);
    }
}
