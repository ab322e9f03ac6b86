package app.transactions.settings;

/**
 * The generated field setters that DaggerManageTagsComponent.java calls, written from the injected fields of the classes it names.
 */
public final class ManageTagsActivityMembersInjector {
    private ManageTagsActivityMembersInjector() {
    }

    public static void injectViewModelFactory(au.com.valrevan.ui.transaction.view.activity.ManageTagsActivity instance, app.util3.ViewModelFactory2<app.transaction.tags.ManageTagsViewModel> value) {
        instance.setManageTagsViewModelFactory(value);
    }
}
