/*
 * Sets the QR code dialog's viewModelFactory to the given AuthCodeViewModel factory, overwriting
 * any earlier value.
 */
package app.inject.forms;

import app.di.presenter.AuthCodeViewModel;

import app.util3.ViewModelFactory;

public final class FormInjector {
    public static void injectSubmitHandler(QrCodeDialogFragment instance,
            ViewModelFactory<AuthCodeViewModel> submitHandler) {
        instance.viewModelFactory = submitHandler;
    }
}
