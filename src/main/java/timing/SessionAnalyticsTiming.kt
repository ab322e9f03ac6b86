package timing

import analytics2.AnalyticsTiming

/** Time taken to load the dashboard while a session is valid (logged in). */
class SessionAnalyticsTiming : AnalyticsTiming("load_dashboard_session")
