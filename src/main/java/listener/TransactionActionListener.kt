package listener

/** The transaction list's action listener under the name the files of this package import. */
typealias TransactionActionListener = transaction.TransactionActionListener
