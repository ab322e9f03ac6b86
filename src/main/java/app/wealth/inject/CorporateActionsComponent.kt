package app.wealth.inject

import au.com.valrevan.banking.wealth.view.activity.CorporateActionsActivity

/**
 * Performs dependency injection for [CorporateActionsActivity].
 */
interface CorporateActionsComponent {
    /**
     * This is the only injection target this component declares.
     */
    fun inject(activity: CorporateActionsActivity)
}
