/*
 * Stores the given TDFundingAccountViewModel factory in the TermDepositApplicationFragment's
 * selectAccountToFundViewModelFactory field, overwriting any factory it held before this call.
 */
package belrivia;

import au.com.valrevan.banking.termdeposit.viewmodel.TDFundingAccountViewModel;

import app.util3.ViewModelFactory2;

public final class TermDepositInjector {
    public static void injectViewModel(TermDepositApplicationFragment instance,
            ViewModelFactory2<TDFundingAccountViewModel> viewModelViewModelFactory) {
        instance.selectAccountToFundViewModelFactory = viewModelViewModelFactory;
    }
}
