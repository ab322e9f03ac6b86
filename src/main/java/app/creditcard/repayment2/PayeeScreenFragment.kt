package app.creditcard.repayment2

/**
 * PaymentFragment subclass that adds nothing, so all of its behaviour comes from PaymentFragment.
 */
class PayeeScreenFragment : PaymentFragment() {
}
