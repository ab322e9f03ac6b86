/*
 * Assigns the given InterestOptionsViewModel factory to the InterestOptionsFragment's
 * interestOptionsViewModelFactory field, replacing whatever it held before.
 */
package belrivia;

import app.util3.ViewModelFactory;

import au.com.valrevan.banking.termdeposit.viewmodel.InterestOptionsViewModel;

public final class TermDepositDetailsInjector {
    public static void injectViewModel(InterestOptionsFragment instance,
            ViewModelFactory<InterestOptionsViewModel> viewModel) {
        instance.interestOptionsViewModelFactory = viewModel;
    }
}
