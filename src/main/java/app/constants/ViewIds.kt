package app.constants

import au.com.valrevan.R

/** The view ids that the payment account row looks up; each is the app's R.id of the same name. */
object ViewIds {
    @JvmField val txtAccountName: Int = R.id.txtAccountName
    @JvmField val txtAccountNumber: Int = R.id.txtAccountNumber
    @JvmField val txtAccountBalance: Int = R.id.txtAccountBalance
    @JvmField val imgAccountIcon: Int = R.id.imgAccountIcon
}
