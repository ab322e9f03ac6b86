package app.resources.strings

/** The strings that these files name; each is the app's resource of the same name. */
object Strings {
    @JvmField val facilityTitle: Int = au.com.valrevan.R.string.facilityTitle
    @JvmField val remainingTermYearsAndMonths: Int = au.com.valrevan.R.string.remainingTermYearsAndMonths
    @JvmField val facilityLimitLabel: Int = au.com.valrevan.R.string.facilityLimitLabel
    @JvmField val facilityBalanceLabel: Int = au.com.valrevan.R.string.facilityBalanceLabel
    @JvmField val noFacilityDetails: Int = au.com.valrevan.R.string.noFacilityDetails
}
