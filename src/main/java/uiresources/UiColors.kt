package uiresources

import au.com.valrevan.R

/** The navigation icons that the offers toolbar takes in its default and alert styles. */
object UiColors {
    @JvmField val toolbarDefault: Int = R.drawable.arrow_back
    @JvmField val toolbarAlert: Int = R.drawable.btn_close
}
