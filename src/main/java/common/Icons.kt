package common

/** The shared icon colours that the payee list names. */
object Icons {
    /** The avatar colour of a biller (BPAY) row. */
    @JvmField val payeeTypeBpay: Int = au.com.valrevan.R.color.bpay_background
}
