package component

import au.com.valrevan.useraccount.MacManageAccountsActivity

/** The manage-accounts screen's component, which UserAccountComponent builds. */
interface ActivityComponent {
    fun inject(activity: MacManageAccountsActivity)
}
