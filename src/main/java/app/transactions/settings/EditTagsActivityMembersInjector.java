package app.transactions.settings;

/**
 * The generated field setters that DaggerEditTagsComponent.java calls, written from the injected fields of the classes it names.
 */
public final class EditTagsActivityMembersInjector {
    private EditTagsActivityMembersInjector() {
    }

    public static void injectViewModelCreator(au.com.valrevan.ui.transaction.view.activity.EditTagsActivity instance, app.transaction.tags.EditTagsViewModel.EditTagsViewModelCreator value) {
        instance.setViewModelFactory(value);
    }

    public static void injectFeatureFlags(au.com.valrevan.ui.transaction.view.activity.EditTagsActivity instance, app.core.FeatureFlags value) {
        instance.setTracker(value);
    }
}
