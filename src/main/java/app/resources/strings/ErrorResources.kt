package app.resources.strings

/** The error and list strings that these files name; each is the app's resource of the same name. */
object ErrorResources {
    @JvmField val distributionBannerAction: Int = au.com.valrevan.R.string.distributionBannerAction
    @JvmField val distributionBannerDescription: Int = au.com.valrevan.R.string.distributionBannerDescription
    @JvmField val errorMessage: Int = au.com.valrevan.R.string.errorMessage
    @JvmField val errorTitle: Int = au.com.valrevan.R.string.errorTitle
    @JvmField val paginationErrorMessage: Int = au.com.valrevan.R.string.paginationErrorMessage
    @JvmField val retry: Int = au.com.valrevan.R.string.retry
    @JvmField val totalAmountLabel: Int = au.com.valrevan.R.string.totalAmountLabel
    @JvmField val tryAgain: Int = au.com.valrevan.R.string.tryAgain
}
