/*
 * Defines an analytics event with a fixed name and no parameters.
 */
package analytics.accountclosure

import analytics2.AnalyticsEvent

class AccountClosureTermsAgreed(): AnalyticsEvent("Account closure - Terms - On click agree")
