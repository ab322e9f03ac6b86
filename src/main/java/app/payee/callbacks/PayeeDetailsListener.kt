package app.payee.callbacks

/**
 * The host of the payee forms (PayeeEditorFragment) under the name the forms look it up by: the
 * forms' [PayeeDetailsView].
 */
typealias PayeeDetailsListener = PayeeDetailsView
