package au.com.valrevan.dashboard.model

/** Compares two dashboards by their widget lists */
internal object DashboardWidgetListEquality : (Dashboard, Dashboard) -> Boolean {
    /**
     * Only widget lists are compared, so dashboards differing in other fields still count as
     * equal.
     */
    override fun invoke(t1: Dashboard, t2: Dashboard): Boolean {
        return t1.widgetList == t2.widgetList
    }
}
