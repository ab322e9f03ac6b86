package app.transactiontags.view;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class TransactionTagsFragmentInjector {
    private TransactionTagsFragmentInjector() {
    }

    public static void injectSavedStateFactory(app.transactions.settings.TransactionListSettingsDialogFragment instance, app.util3.SavedStateFactory.Factory<Object> value) {
        instance.setViewModelFactory(value);
    }
}
