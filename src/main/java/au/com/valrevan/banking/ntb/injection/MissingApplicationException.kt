package au.com.valrevan.banking.ntb.injection

/** The new-to-bank modules' name for the missing application error; it is the one in selralor.injection. */
typealias MissingApplicationException = au.com.valrevan.banking.selralor.injection.MissingApplicationException
