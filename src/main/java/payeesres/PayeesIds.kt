package payeesres

/** The payees and billers screen's view ids. */
object PayeesIds {
    /** The frame that holds the payee list or the payee editor. */
    @JvmField val fragmentContainer: Int = au.com.valrevan.R.id.payees_fragment_container
}
