/*
 * Fills two separate factory fields on the same BelriViaCountriesFragment: injectSelection sets
 * the countries view model factory and injectAmount sets the term deposit one. The two calls touch
 * different fields, so they can run in either order, and each overwrites only its own field.
 */
package belrivia;

import app.termdeposit2.TermDepositViewModel;

import au.com.valrevan.banking.termdeposit.viewmodel.BelriViaCountriesViewModel;

import app.util3.ViewModelFactory;
import app.util3.ViewModelFactory2;

public final class TermDepositStateInjector {
    public static void injectSelection(BelriViaCountriesFragment instance,
            ViewModelFactory<BelriViaCountriesViewModel> viewFactory) {
        instance.belriViaCountriesViewModelFactory = viewFactory;
    }

    public static void injectAmount(BelriViaCountriesFragment instance,
            ViewModelFactory2<TermDepositViewModel> viewModel) {
        instance.termDepositViewModelFactory = viewModel;
    }
}
