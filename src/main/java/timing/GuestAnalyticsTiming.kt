package timing

import analytics2.AnalyticsTiming

/** Time taken to load the dashboard without a session (logged out, as a guest). */
class GuestAnalyticsTiming : AnalyticsTiming("load_dashboard_guest")
