/*
 * Defines an analytics event with a fixed name and no parameters.
 */
package analytics.accountclosure

import analytics2.AnalyticsEvent

class AccountClosureSuccessful(): AnalyticsEvent("Account closure successful")
