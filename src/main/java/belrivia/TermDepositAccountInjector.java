/*
 * Assigns the given BelriViaViewModel factory to the details fragment's
 * belriViaDetailsViewModelFactory field, replacing any earlier value.
 */
package belrivia;

import app.util3.ViewModelFactory;

import au.com.valrevan.banking.termdeposit.viewmodel.BelriViaViewModel;

public final class TermDepositAccountInjector {
    public static void injectViewModel(BelriViaDetailsFragment instance,
            ViewModelFactory<BelriViaViewModel> viewModel) {
        instance.belriViaDetailsViewModelFactory = viewModel;
    }
}
