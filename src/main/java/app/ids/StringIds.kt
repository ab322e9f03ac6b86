/*
 * Gives the screens' string resource ids one named home, each field copying its R.string value;
 * because of @JvmField, Java code reads each one as a plain static field of StringIds, with no
 * getter or INSTANCE in between.
 */
package app.ids

/** The strings that these files name; each is the app's resource of the same name. */
object StringIds {
    /**
     * Renaming or removing a string resource breaks these lines at compile time, so a mismatch
     * between these fields and the resources cannot reach run time.
     */
    @JvmField val categoryRulesErrorButton: Int = au.com.valrevan.R.string.categoryRulesErrorButton
    @JvmField val categoryRulesErrorMessage: Int = au.com.valrevan.R.string.categoryRulesErrorMessage
    @JvmField val categoryRulesErrorRetryTitle: Int = au.com.valrevan.R.string.categoryRulesErrorRetryTitle
    @JvmField val categoryRulesErrorTitle: Int = au.com.valrevan.R.string.categoryRulesErrorTitle
    @JvmField val categoryRulesTitle: Int = au.com.valrevan.R.string.categoryRulesTitle
    @JvmField val closeAccountLoadingError: Int = au.com.valrevan.R.string.closeAccountLoadingError
    @JvmField val closeAccountLoadingErrorArgument: Int = au.com.valrevan.R.string.closeAccountLoadingErrorArgument
    @JvmField val generalRuleLoadingError: Int = au.com.valrevan.R.string.generalRuleLoadingError
    @JvmField val listHeader: Int = au.com.valrevan.R.string.listHeader
    @JvmField val loadingErrorImageDescription: Int = au.com.valrevan.R.string.loadingErrorImageDescription
    @JvmField val lockedChannelInfo: Int = au.com.valrevan.R.string.lockedChannelInfo
    @JvmField val manageInDeviceTitle: Int = au.com.valrevan.R.string.manageInDeviceTitle
    @JvmField val manualOverrideActive: Int = au.com.valrevan.R.string.manualOverrideActive
    @JvmField val manualOverrideInactive: Int = au.com.valrevan.R.string.manualOverrideInactive
    @JvmField val off: Int = au.com.valrevan.R.string.off
    @JvmField val on: Int = au.com.valrevan.R.string.on
    @JvmField val openAccountLoadingError: Int = au.com.valrevan.R.string.openAccountLoadingError
}
