package app.transaction.events

import analytics2.AnalyticsScreenView

/**
 * A screen view, reported when the notes of a saved payment template open.
 */
class PaymentNotesViewedEvent : AnalyticsScreenView("Payment notes")
