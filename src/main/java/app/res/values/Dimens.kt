package app.res.values

/** The dimensions that these files name; each is the app's resource of the same name. */
object Dimens {
    @JvmField val qrCodeWidth: Int = au.com.valrevan.R.dimen.qrCodeWidth
    @JvmField val qrCodeHeight: Int = au.com.valrevan.R.dimen.qrCodeHeight
    @JvmField val toastBottomOffset: Int = au.com.valrevan.R.dimen.toast_bottom_offset
}
