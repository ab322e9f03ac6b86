package app.transaction.events

import analytics2.AnalyticsScreenView

/**
 * A screen view, reported when a transaction's notes open.
 */
class TransactionNotesScreenView : AnalyticsScreenView("Transaction notes")
