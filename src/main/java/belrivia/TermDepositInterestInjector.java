/*
 * Assigns the given ExploreYourOptionsViewModel factory to the ExploreYourOptionsFragment's
 * exploreYourOptionsViewModelFactory field, replacing whatever it held before.
 */
package belrivia;

import app.util3.ViewModelFactory;

import au.com.valrevan.banking.termdeposit.viewmodel.ExploreYourOptionsViewModel;

public final class TermDepositInterestInjector {
    public static void injectViewModel(ExploreYourOptionsFragment instance,
            ViewModelFactory<ExploreYourOptionsViewModel> viewModel) {
        instance.exploreYourOptionsViewModelFactory = viewModel;
    }
}
