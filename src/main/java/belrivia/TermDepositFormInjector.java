/*
 * Assigns the given TDOfferSelectionViewModel factory to the offer selection fragment's
 * contentViewModelFactory field, replacing any earlier value.
 */
package belrivia;

import app.util3.ViewModelFactory;

import au.com.valrevan.banking.termdeposit.viewmodel.TDOfferSelectionViewModel;

public final class TermDepositFormInjector {
    public static void injectViewModel(TDOfferSelectionFragment instance,
            ViewModelFactory<TDOfferSelectionViewModel> viewModel) {
        instance.contentViewModelFactory = viewModel;
    }
}
