/*
 * Declares the injection entry points for the dashboard, insights, direct debit, car loan,
 * loyalty, account closure, grouping and transaction settings screens. An implementation must
 * supply each of the twenty-four injectX members. The inject overloads have bodies that only
 * forward, so a screen calls inject(this) and Kotlin picks the overload by the argument's static
 * type. Two screens share the simple name DdConfirmationFragment, so the car loan one is written
 * with its full package.
 */
package app.di4

import app.directdebit.addpayee.AddNewPayeeFragment
import app.directdebit.addpayee.DDPollingProgressFragment
import app.directdebit.addpayee.DdAccountSelectionFragment
import app.directdebit.addpayee.DdConfirmationFragment
import app.directdebit.addpayee.DdSuccessFragment
import app.directdebit.addpayee.DirectDebitTileFragment
import app.directdebit.addpayee.MyHlDirectDebitFragment
import app.loyalty.reward.DashboardFragment
import app.loyalty.reward.MenuFragment
import app.transactions.settings.TransactionListSettingsDialogFragment
import au.com.valrevan.account.view.activity.AccountsGroupingActivity
import au.com.valrevan.accountclosure.view.activity.DefaultAccountClosureActivity
import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity
import au.com.valrevan.creditcard.repayment.RepaymentTileFragment
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.dashboard.view.activity.InsightsActivity
import au.com.valrevan.dashboard.view.fragment.InsightsFragment
import au.com.valrevan.ui.directdebit.activity.DirectDebitActivity
import carloan.directdebit.CarLoanDirectDebitTileFragment
import carloan.directdebit2.AccountSelectionFragment
import carloan.directdebit2.AddPayeeFragment
import carloan.directdebit2.DirectDebitSuccessFragment
import carloan.directdebit2.MyDirectDebitsFragment

/**
 * The dashboard-level component that DaggerAppComponent builds from the app's AppComponent: one
 * member injector a screen (the injectX methods it implements), and the inject(screen) form the
 * screens call, which picks the injector by the screen's type. Internal, as some screens are.
 */
internal interface ApplicationComponent {
    /**
     * Find a screen's injector by its parameter type, not by its method name. For example,
     * injectPayeeIntroFragment takes a MyDirectDebitsFragment, and injectAddNewPayeeFragment takes
     * the car loan DdConfirmationFragment.
     */
    fun injectMyHlDirectDebitFragment(instance: MyHlDirectDebitFragment)
    fun injectPayeeIntroFragment(instance: MyDirectDebitsFragment)
    fun injectDashboardActivity(instance: DashboardActivity)
    fun injectAddNewPayeeFragment(instance: carloan.directdebit2.DdConfirmationFragment)
    fun injectDdConfirmationFragment(instance: DdConfirmationFragment)
    fun injectPayeeSuccessFragment(instance: DirectDebitSuccessFragment)
    fun injectMenuFragment(instance: MenuFragment)
    fun injectInsightsActivity(instance: InsightsActivity)
    fun injectCarLoanDirectDebitTileFragment(instance: CarLoanDirectDebitTileFragment)
    fun injectDirectDebitActivity(instance: DirectDebitActivity)
    fun injectRepaymentTileFragment(instance: RepaymentTileFragment)
    fun injectAddPayeeFragment(instance: AddPayeeFragment)
    fun injectDdPollingProgressFragment(instance: DDPollingProgressFragment)
    fun injectDdSuccessFragment(instance: DdSuccessFragment)
    fun injectDashboardFragment(instance: DashboardFragment)
    fun injectCarLoanDirectDebitActivity(instance: CarLoanDirectDebitActivity)
    fun injectDirectDebitAccountFragment(instance: DdAccountSelectionFragment)
    fun injectInsightsFragment(instance: InsightsFragment)
    fun injectDefaultAccountClosureActivity(instance: DefaultAccountClosureActivity)
    fun injectTransactionTagsFragment(instance: TransactionListSettingsDialogFragment)
    fun injectUserAccountSelectionFragment(instance: AccountSelectionFragment)
    fun injectDirectDebitTileFragment(instance: DirectDebitTileFragment)
    fun injectAccountsGroupingActivity(instance: AccountsGroupingActivity)
    /**
     * A new screen needs both a member here and a forwarding overload below. Without the overload,
     * inject(this) from that screen resolves to a supertype's overload if one is listed, or fails
     * to compile.
     */
    fun injectDdAddPayeeFragment(instance: AddNewPayeeFragment)

    /**
     * The overloads differ only in parameter type, so the static type at the call site decides. A
     * screen held as one of its listed supertypes reaches that supertype's injector, not its own.
     */
    fun inject(fragment: MyHlDirectDebitFragment) = injectMyHlDirectDebitFragment(fragment)
    fun inject(fragment: MyDirectDebitsFragment) = injectPayeeIntroFragment(fragment)
    fun inject(activity: DashboardActivity) = injectDashboardActivity(activity)
    /**
     * Sends the car loan DdConfirmationFragment to injectAddNewPayeeFragment, while the next
     * overload sends the direct debit one of the same simple name to injectDdConfirmationFragment.
     * Only their packages tell the two apart.
     */
    fun inject(fragment: carloan.directdebit2.DdConfirmationFragment) = injectAddNewPayeeFragment(fragment)
    fun inject(fragment: DdConfirmationFragment) = injectDdConfirmationFragment(fragment)
    fun inject(fragment: DirectDebitSuccessFragment) = injectPayeeSuccessFragment(fragment)
    fun inject(fragment: MenuFragment) = injectMenuFragment(fragment)
    fun inject(activity: InsightsActivity) = injectInsightsActivity(activity)
    fun inject(fragment: CarLoanDirectDebitTileFragment) = injectCarLoanDirectDebitTileFragment(fragment)
    fun inject(activity: DirectDebitActivity) = injectDirectDebitActivity(activity)
    fun inject(fragment: RepaymentTileFragment) = injectRepaymentTileFragment(fragment)
    fun inject(fragment: AddPayeeFragment) = injectAddPayeeFragment(fragment)
    fun inject(fragment: DDPollingProgressFragment) = injectDdPollingProgressFragment(fragment)
    fun inject(fragment: DdSuccessFragment) = injectDdSuccessFragment(fragment)
    fun inject(fragment: DashboardFragment) = injectDashboardFragment(fragment)
    fun inject(activity: CarLoanDirectDebitActivity) = injectCarLoanDirectDebitActivity(activity)
    fun inject(fragment: DdAccountSelectionFragment) = injectDirectDebitAccountFragment(fragment)
    fun inject(fragment: InsightsFragment) = injectInsightsFragment(fragment)
    fun inject(activity: DefaultAccountClosureActivity) = injectDefaultAccountClosureActivity(activity)
    fun inject(fragment: TransactionListSettingsDialogFragment) = injectTransactionTagsFragment(fragment)
    fun inject(fragment: AccountSelectionFragment) = injectUserAccountSelectionFragment(fragment)
    fun inject(fragment: DirectDebitTileFragment) = injectDirectDebitTileFragment(fragment)
    fun inject(activity: AccountsGroupingActivity) = injectAccountsGroupingActivity(activity)
    /**
     * The last of the twenty-four pairs; AddNewPayeeFragment goes to injectDdAddPayeeFragment.
     */
    fun inject(fragment: AddNewPayeeFragment) = injectDdAddPayeeFragment(fragment)
}
