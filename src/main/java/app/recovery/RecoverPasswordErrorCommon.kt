/*
 * An analytics event reported under the fixed category string passed here.
 */
package app.recovery

import analytics2.AnalyticsEvent

class RecoverPasswordErrorCommon : AnalyticsEvent(category = "Recover password - error - common")
