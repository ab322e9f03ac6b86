package app.wealth.inject

import au.com.valrevan.banking.wealth.view.activity.DetailsActivity

/**
 * Performs dependency injection for [DetailsActivity].
 */
interface DetailsComponent2 {

    // Injection members
    fun inject(activity: DetailsActivity)
}
