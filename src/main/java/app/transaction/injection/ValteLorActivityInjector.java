package app.transaction.injection;

/**
 * The generated field setter that TransactionComponent.java calls for the bulk edit screen, written from its injected field.
 */
public final class ValteLorActivityInjector {
    private ValteLorActivityInjector() {
    }

    public static void injectPresenter(au.com.valrevan.transaction.view.activity.ValteLorActivity instance, app.valteLor.EditTransactionView value) {
        instance.presenter = value;
    }
}
