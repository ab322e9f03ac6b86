package app.transactions.settings;

/**
 * The generated field setters that DaggerUpdateNotesComponent.java calls, written from the injected fields of the classes it names.
 */
public final class UpdateNotesActivityMembersInjector {
    private UpdateNotesActivityMembersInjector() {
    }

    public static void injectPresenter(au.com.valrevan.ui.transaction.view.activity.UpdateNotesActivity instance, app.category2.DescriptionInputPresenter value) {
        instance.presenter = value;
    }
}
