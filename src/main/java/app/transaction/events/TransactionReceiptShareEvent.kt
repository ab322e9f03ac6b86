/*
 * An analytics event type with the fixed name "transaction_receipt_share".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class TransactionReceiptShareEvent : AnalyticsEvent("transaction_receipt_share")
