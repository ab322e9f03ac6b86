/*
 * Assigns the given NominateAccountToFundViewModel factory to the fragment's
 * nominateAccountToFundViewModelFactory field, replacing whatever factory it held before.
 */
package belrivia;

import app.util3.ViewModelFactory;

import au.com.valrevan.banking.termdeposit.viewmodel.NominateAccountToFundViewModel;

public final class TermDepositOptionsInjector {
    public static void injectViewModel(NominateAccountToFundFragment instance,
            ViewModelFactory<NominateAccountToFundViewModel> viewModel) {
        instance.nominateAccountToFundViewModelFactory = viewModel;
    }
}
