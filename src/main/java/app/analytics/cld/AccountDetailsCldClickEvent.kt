/*
 * Analytics event logged under a fixed category, with no extra parameters.
 */
package app.analytics.cld

import analytics2.AnalyticsEvent

class AccountDetailsCldClickEvent : AnalyticsEvent(category = "Account details - Credit limit decrease - On click")
