/*
 * Callback through which the identifier of a chosen agreement is reported to an implementer.
 */
package directdebit

interface AgreementCallback {
    fun onAgreementSelected(agreementId: String)
}
