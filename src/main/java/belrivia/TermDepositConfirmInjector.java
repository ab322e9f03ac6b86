/*
 * Assigns the given WhoIsApplyingViewModel factory to the WhoIsApplyingFragment's viewModelFactory
 * field, replacing any earlier value.
 */
package belrivia;

import app.util3.ViewModelFactory;

import au.com.valrevan.banking.termdeposit.viewmodel.WhoIsApplyingViewModel;

public final class TermDepositConfirmInjector {
    public static void injectViewModel(WhoIsApplyingFragment instance,
            ViewModelFactory<WhoIsApplyingViewModel> viewModel) {
        instance.viewModelFactory = viewModel;
    }
}
