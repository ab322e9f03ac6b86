/*
 * Parameterless AnalyticsEvent whose fixed name marks changing the cashback destination account.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class ChangeCashbackAccountEvent : AnalyticsEvent("Marketplace - Purchase/redeem - Change cashback to account")
