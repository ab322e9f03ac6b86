/*
 * Hands an AccountsGroupingActivity its view-model factory by writing the activity's public field
 * directly; a second call replaces the earlier factory.
 */
package app.accounts.grouping;

import app.accounts.grouping3.AccountsGroupingViewModel;
import app.util3.ViewModelFactory;

import au.com.valrevan.account.view.activity.AccountsGroupingActivity;

public final class AccountsGroupingInjector {

    public static void injectViewModelFactory(
            AccountsGroupingActivity activity,
            ViewModelFactory<AccountsGroupingViewModel> viewModelFactory) {

        activity.viewModelFactory = viewModelFactory;
    }
}
