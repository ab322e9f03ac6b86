package app.mbo

/** The MBO transaction repository under the name the presenter factories use; it is [app.transaction.TransactionRepository]. */
typealias MboTransactionRepository = app.transaction.TransactionRepository
