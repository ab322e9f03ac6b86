/*
 * Two static setters that fill a CarLoanDirectDebitActivity's view model factory and navigator
 * fields. Each writes one field and neither checks for null.
 */
package carloan.inject;

import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity;

import app.intents2.IntentNavigator;

import app.carloan.repayment.CarLoanViewModel;

import app.util3.ViewModelFactory;

public final class CarLoanDirectDebitInjector {
    public static final void injectViewModelFactory(CarLoanDirectDebitActivity instance, ViewModelFactory<CarLoanViewModel> viewModel) {
        instance.viewModelFactory = viewModel;
    }

    /**
     * The IntentNavigator is stored in the activity's mBankingAppNavigator field.
     */
    public static final void injectAppConfigurationHelper(CarLoanDirectDebitActivity instance, IntentNavigator bankingAppNavigator) {
        instance.mBankingAppNavigator = bankingAppNavigator;
    }
}
