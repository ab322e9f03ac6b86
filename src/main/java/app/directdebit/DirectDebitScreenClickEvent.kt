package app.directdebit

import analytics2.AnalyticsEvent

/**
 * Reported when the link to choose another account is tapped on the home loan direct debit screen.
 */
class DirectDebitScreenClickEvent : AnalyticsEvent("ddhl_manage_tap_choose_account")
