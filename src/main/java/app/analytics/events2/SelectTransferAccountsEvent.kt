/*
 * Screen-view record rather than an event: it extends AnalyticsScreenView with a fixed screen
 * name.
 */
package app.analytics.events2

import analytics2.AnalyticsScreenView

class SelectTransferAccountsEvent : AnalyticsScreenView("SelectTransferAccounts")
