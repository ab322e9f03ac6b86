/*
 * Holds build-time resource ids for profile avatars, error and navigation art, plus one string, as
 * static Int fields that Java reads directly through @JvmField. Most are drawables, but back is an
 * R.string id while backIcon is the drawable, so each must go to the matching kind of lookup.
 */
package resources

/** The drawables and strings that these files name; each is the app's resource of the same name. */
object FeatureStringIds {
    @JvmField val BUSINESS_PROFILE_ICON: Int = au.com.valrevan.R.drawable.avatar_business_profile
    @JvmField val DEFAULT_PROFILE_ICON: Int = au.com.valrevan.R.drawable.avatar_personal_profile
    @JvmField val appResetErrorImage: Int = au.com.valrevan.R.drawable.app_reset_error_image
    @JvmField val back: Int = au.com.valrevan.R.string.back
    @JvmField val backIcon: Int = au.com.valrevan.R.drawable.back_icon
    @JvmField val balanceUnavailable: Int = au.com.valrevan.R.drawable.balance_unavailable
    @JvmField val checkmark: Int = au.com.valrevan.R.drawable.checkmark
    @JvmField val chevronRight: Int = au.com.valrevan.R.drawable.chevron_right
    @JvmField val close: Int = au.com.valrevan.R.drawable.close
    @JvmField val lookupIcon: Int = au.com.valrevan.R.drawable.lookup_icon
    @JvmField val otherAccountsIcon: Int = au.com.valrevan.R.drawable.other_accounts_icon
}
