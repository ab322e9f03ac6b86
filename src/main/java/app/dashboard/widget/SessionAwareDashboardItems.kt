/*
 * Routes every dashboard mapping call to the logged-in or logged-out builder, checking session
 * validity afresh on each call. No state is kept between calls beyond the three injected
 * collaborators.
 */
package app.dashboard.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionManager
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.model.Dashboard
import au.com.valrevan.onboarding.model.tooltip.TooltipItem

class SessionAwareDashboardItems internal constructor(
    private val mSessionManager: SessionManager,
    private val mLoggedInDashboardLayoutManager: DashboardItemBuilder,
    private val mLoggedOutDashboardLayoutManager: LoggedOutDashboardItems
) : DashboardItemsMapper {

    /**
     * The delegate is chosen now, so the returned function keeps using that builder even if the
     * session changes later.
     */
    override fun mapToDashboardItemArray(
        forInsights: Boolean,
        hiddenAccountResourceIds: Set<String>,
        hiddenCardResourceIds: Set<String>
    ): (payload: Dashboard) -> ArrayList<BaseItem<*, *>> {
        return currentDelegate().mapToDashboardItemArray(
            forInsights,
            hiddenAccountResourceIds,
            hiddenCardResourceIds
        )
    }

    /**
     * Arguments are passed through unchanged, by name.
     */
    override fun createListItems(
        dashboard: Dashboard,
        forInsights: Boolean,
        hiddenAccountResourceIds: Set<String>,
        hiddenCardResourceIds: Set<String>
    ) = currentDelegate().createListItems(
        dashboard = dashboard,
        forInsights = forInsights,
        hiddenAccountResourceIds = hiddenAccountResourceIds,
        hiddenCardResourceIds = hiddenCardResourceIds
    )

    /**
     * When the session is invalid, this reaches the logged-out builder, whose tooltip call does
     * not return normally.
     */
    override fun createTooltipView(viewholder: RecyclerView.ViewHolder, item: TooltipItem): View = currentDelegate().createTooltipView(viewholder, item)

    // Picks the logged-in or logged-out builder depending on the session
    fun currentDelegate(): DashboardItemsMapper =
        if (mSessionManager.isSessionValid()) mLoggedInDashboardLayoutManager else mLoggedOutDashboardLayoutManager
}
