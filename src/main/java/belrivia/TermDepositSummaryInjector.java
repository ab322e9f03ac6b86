/*
 * Assigns the given TaxDetailsViewModel factory to the TaxDetailsFragment's
 * taxDetailsViewModelFactory field, replacing any earlier value.
 */
package belrivia;

import app.util3.ViewModelFactory2;

import au.com.valrevan.banking.termdeposit.viewmodel.TaxDetailsViewModel;

public final class TermDepositSummaryInjector {
    public static void injectViewModel(TaxDetailsFragment instance,
            ViewModelFactory2<TaxDetailsViewModel> viewModel) {
        instance.taxDetailsViewModelFactory = viewModel;
    }
}
