package app.resources5

/** The plurals that these files name; each is the app's resource of the same name. */
object PluralIds {
    @JvmField val daysRemaining: Int = au.com.valrevan.R.plurals.daysRemaining
    @JvmField val directDebitCount: Int = au.com.valrevan.R.plurals.directDebitCount
    @JvmField val openFileCount: Int = au.com.valrevan.R.plurals.openFileCount
    @JvmField val paymentAgreementCount: Int = au.com.valrevan.R.plurals.paymentAgreementCount
    @JvmField val transactionCount: Int = au.com.valrevan.R.plurals.transactionCount
}
