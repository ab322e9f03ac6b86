package app.dashboard.injection;

/**
 * The generated field setters that EditCashFlowPrefComponent.java calls, written from the injected fields of the classes it names.
 */
public final class EditCashFlowPrefActivityMembersInjector {
    private EditCashFlowPrefActivityMembersInjector() {
    }

    public static void injectViewModelFactory(au.com.valrevan.dashboard.view.activity.EditCashFlowPrefActivity instance, app.util3.ViewModelFactory<home.CashFlowSettingsPresenter> value) {
        instance.setViewModelFactory(value);
    }
}
