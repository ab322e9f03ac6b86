package au.com.valrevan.dashboard.model

import com.valrevan.service.api.preference.model.dashboard.Widget
import io.reactivex.Single

/**
 * Decides which dashboard widgets the user's accounts no longer qualify for.
 */
interface DashboardEligibilityModel {
    /**
     * Observe the ineligible items on the dashboard (i.e. one that no longer should be shown due to the user's eligibility)
     */
    fun getIneligibleItems(): Single<List<Widget>>
}
