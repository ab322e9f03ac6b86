package app.transaction.category

/** The notes screen of a transaction: a description input. */
typealias TransactionNotesView = DescriptionInputView
