/*
 * Stores the given LoadOrInitApplicationViewModel factory in the base application fragment's
 * loadOrInitApplicationViewModelFactory field, overwriting any earlier factory.
 */
package belrivia;

import app.util3.ViewModelFactory2;

import au.com.valrevan.banking.termdeposit.viewmodel.LoadOrInitApplicationViewModel;

public final class TermDepositRateInjector {
    public static void injectViewModel(BaseTermDepositApplicationFragment instance,
            ViewModelFactory2<LoadOrInitApplicationViewModel> viewModel) {
        instance.loadOrInitApplicationViewModelFactory = viewModel;
    }
}
