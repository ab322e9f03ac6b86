/*
 * Four values naming which end of a transfer or payment a payable list picks.
 */
package payables.interactors

enum class PayableDirection {
    TRANSFER_FROM, TRANSFER_TO, PAY_FROM, PAY_TO
}
