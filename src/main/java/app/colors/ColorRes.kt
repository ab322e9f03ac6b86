/*
 * Maps each colour name that screens use to its id in the app's R.color, and @JvmField lets Java
 * read each as a static field. The package app.color has another object called ColorRes that holds
 * only blurOverlay, so which one a file gets depends on its import.
 */
package app.colors

/** The colours that these files name; each is the app's resource of the same name. */
object ColorRes {
    @JvmField val amount_default: Int = au.com.valrevan.R.color.amount_default
    @JvmField val amount_negative: Int = au.com.valrevan.R.color.amount_negative
    /**
     * amount_negative_legacy is a resource of its own, apart from amount_negative, so a screen
     * picks the legacy colour only by naming this field.
     */
    @JvmField val amount_negative_legacy: Int = au.com.valrevan.R.color.amount_negative_legacy
    @JvmField val assetPrimary: Int = au.com.valrevan.R.color.assetPrimary
    @JvmField val assetSecondary: Int = au.com.valrevan.R.color.assetSecondary
    @JvmField val assetTertiary: Int = au.com.valrevan.R.color.assetTertiary
    @JvmField val bsbBankNameText: Int = au.com.valrevan.R.color.bsbBankNameText
    @JvmField val bsbCodeText: Int = au.com.valrevan.R.color.bsbCodeText
    @JvmField val closure_alert_tint: Int = au.com.valrevan.R.color.closure_alert_tint
    @JvmField val defaultColor: Int = au.com.valrevan.R.color.defaultColor
    @JvmField val details_system_bars: Int = au.com.valrevan.R.color.details_system_bars
    /**
     * firstAssetColor to thirdAssetColor are ids apart from assetPrimary to assetTertiary, and
     * nothing here ties the two sets together.
     */
    @JvmField val firstAssetColor: Int = au.com.valrevan.R.color.firstAssetColor
    @JvmField val income: Int = au.com.valrevan.R.color.income
    @JvmField val secondAssetColor: Int = au.com.valrevan.R.color.secondAssetColor
    @JvmField val sma_status_bar: Int = au.com.valrevan.R.color.sma_status_bar
    @JvmField val spent: Int = au.com.valrevan.R.color.spent
    @JvmField val thirdAssetColor: Int = au.com.valrevan.R.color.thirdAssetColor
}
