package app.transaction.category

/** The notes screen of a saved payment template: a description input. */
typealias PaymentNotesView = DescriptionInputView
