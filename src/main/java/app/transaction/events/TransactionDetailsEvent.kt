/*
 * A screen-view type with the fixed name "Transaction details".
 */
package app.transaction.events

import analytics2.AnalyticsScreenView

class TransactionDetailsEvent : AnalyticsScreenView("Transaction details")
