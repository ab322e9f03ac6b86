package app.transactions.settings;

/**
 * The generated field setter that DaggerUpdateEndToEndIdComponent.java calls, written from the injected field of UpdateEndToEndIdActivity.
 */
public final class UpdateEndToEndIdActivityMembersInjector {
    private UpdateEndToEndIdActivityMembersInjector() {
    }

    public static void injectPresenter(au.com.valrevan.ui.transaction.view.activity.UpdateEndToEndIdActivity instance, app.category2.TextInputPresenter value) {
        instance.updateEndToEndIdPresenter = value;
    }
}
