/*
 * Parameterless AnalyticsEvent whose fixed name marks changing the account that is paid from.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class ChangePayFromAccountEvent : AnalyticsEvent("Marketplace - Purchase/redeem - Change pay from account")
