package app.wealth.inject

import au.com.valrevan.banking.wealth.view.activity.AssetDetailsActivity

/**
 * Performs dependency injection for [AssetDetailsActivity].
 */
interface AssetDetailsComponent {

    // Injection members
    fun inject(activity: AssetDetailsActivity)
}
