/*
 * Stores the given TermDepositViewModel factory in the TermDepositFragment's
 * termDepositViewModelFactory field, overwriting any previous factory.
 */
package belrivia;

import app.termdeposit2.TermDepositViewModel;

import app.util3.ViewModelFactory2;

public final class TermDepositAmountInjector {
    public static void injectAmount(TermDepositFragment instance,
            ViewModelFactory2<TermDepositViewModel> viewModel) {
        instance.termDepositViewModelFactory = viewModel;
    }
}
