/*
 * Assigns the given OpenTDAccountViewModel factory to the fragment's
 * mOpenTdAccountViewModelFactory field, replacing whatever it held before.
 */
package belrivia;

import app.util3.ViewModelFactory;

import au.com.valrevan.banking.termdeposit.viewmodel.OpenTDAccountViewModel;

public final class OpenTermDepositInjector {
    public static void injectViewModel(OpenTDAccountFragment instance,
            ViewModelFactory<OpenTDAccountViewModel> viewModel) {
        instance.mOpenTdAccountViewModelFactory = viewModel;
    }
}
