/*
 * Despite the object's name, every field holds an R.drawable id, so these values go to drawable
 * loading or image views, not to getString.
 */
package res

/** The icons that these files name; each is the app's drawable of the same name. */
object FeatureStringIds {
    @JvmField val alertInfo: Int = au.com.valrevan.R.drawable.alert_info
    @JvmField val alertNegative: Int = au.com.valrevan.R.drawable.alert_negative
    @JvmField val alertPending: Int = au.com.valrevan.R.drawable.alert_pending
    @JvmField val alertPositive: Int = au.com.valrevan.R.drawable.alert_positive
    @JvmField val alertWarning: Int = au.com.valrevan.R.drawable.alert_warning
    @JvmField val defaultIcon: Int = au.com.valrevan.R.drawable.default_icon
    /**
     * errorIcon holds the same id as res.DrawableIds.errorIcon, and infoIcon the same id as
     * resources.DrawableIds.infoIcon.
     */
    @JvmField val errorIcon: Int = au.com.valrevan.R.drawable.error_icon
    @JvmField val infoIcon: Int = au.com.valrevan.R.drawable.info_icon
    @JvmField val successIcon: Int = au.com.valrevan.R.drawable.success_icon
    @JvmField val warningIcon: Int = au.com.valrevan.R.drawable.warning_icon
}
