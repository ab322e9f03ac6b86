/*
 * Assigns the given TaxStatusViewModel factory to the BelriViaResidencyFragment's
 * belriViaResidentViewModelFactory field, replacing any earlier value.
 */
package belrivia;

import app.util3.ViewModelFactory;

import au.com.valrevan.banking.termdeposit.viewmodel.TaxStatusViewModel;

public final class TermDepositMaturityInjector {
    public static void injectViewModel(BelriViaResidencyFragment instance,
            ViewModelFactory<TaxStatusViewModel> viewModel) {
        instance.belriViaResidentViewModelFactory = viewModel;
    }
}
