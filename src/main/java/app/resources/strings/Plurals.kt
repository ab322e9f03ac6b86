package app.resources.strings

/** The plurals that these files name; each is the app's resource of the same name. */
object Plurals {
    @JvmField val years: Int = au.com.valrevan.R.plurals.years
    @JvmField val months: Int = au.com.valrevan.R.plurals.months
    @JvmField val remainingTermYears: Int = au.com.valrevan.R.plurals.remainingTermYears
    @JvmField val remainingTermMonths: Int = au.com.valrevan.R.plurals.remainingTermMonths
}
