/*
 * Defines an analytics event with a fixed name and no parameters.
 */
package analytics.accountclosure

import analytics2.AnalyticsEvent

class AccountClosureEligibilityFailed(): AnalyticsEvent("Account closure - Eligibility failed")
