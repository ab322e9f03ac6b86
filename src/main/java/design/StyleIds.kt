package design

/** Text appearances of the payment forms. */
object StyleIds {
    /** The value of a payment details row. */
    @JvmField val rowValue: Int = au.com.valrevan.R.style.PaymentRowValue
}
