/*
 * A single static setter that stores a ViewModelFactory2 for AuthCodePresenter in an
 * ActivateAuthenticatorActivity's viewModelFactory field.
 */
package dashboard.inject;

import au.com.valrevan.dashboard.view.activity.ActivateAuthenticatorActivity;

import app.util3.ViewModelFactory2;

import home.AuthCodePresenter;

public final class ActivateAuthenticatorInjector {
    public static final void injectCallbacks(ActivateAuthenticatorActivity instance, ViewModelFactory2<AuthCodePresenter> viewModel) {
        instance.viewModelFactory = viewModel;
    }
}
