/*
 * Declares a single operation that navigates starting from a given ClosedAccountsActivity.
 */
package closedaccounts.navigation

import au.com.valrevan.closedaccounts.view.activity.ClosedAccountsActivity

interface ClosedAccountsNavigator {

    fun navigate(activity: ClosedAccountsActivity)
}
