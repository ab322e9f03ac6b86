/*
 * An analytics event type with the fixed name "transaction_receipt_available".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class TransactionReceiptAvailableEvent: AnalyticsEvent("transaction_receipt_available")
