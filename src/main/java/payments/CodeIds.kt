package payments

/** The payments layouts that the payee list names. */
object CodeIds {
    /** The row of a nominated (own) account. */
    @JvmField val nominated: Int = au.com.valrevan.R.layout.item_payments_nominated_account
}
