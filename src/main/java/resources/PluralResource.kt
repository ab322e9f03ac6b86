package resources

/** The plurals that the file details sheet counts with; each is the app's resource of that name. */
object PluralResource {
    @JvmField val debitCount: Int = au.com.valrevan.R.plurals.mbo_file_details_debit_count
    @JvmField val creditCount: Int = au.com.valrevan.R.plurals.mbo_file_details_credit_count
    @JvmField val transactionCount: Int = au.com.valrevan.R.plurals.mbo_file_details_transaction_count
    @JvmField val payeeCount: Int = au.com.valrevan.R.plurals.mbo_file_details_payee_count
}
