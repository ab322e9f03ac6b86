/*
 * A single static setter that stores a ViewModelFactory for CashFlowSettingsPresenter in an
 * EditCashFlowPrefActivity's viewModelFactory field.
 */
package dashboard.inject;

import home.CashFlowSettingsPresenter;

import au.com.valrevan.dashboard.view.activity.EditCashFlowPrefActivity;

import app.util3.ViewModelFactory;

public final class EditCashFlowPrefInjector {
    public static final void injectCallbacks(EditCashFlowPrefActivity instance, ViewModelFactory<CashFlowSettingsPresenter> viewModel) {
        instance.viewModelFactory = viewModel;
    }
}
