package res

import au.com.valrevan.R

/** The layouts that layout.FormLayoutBinding inflates; each is one of the app's layouts. */
object LayoutRes {
    /** A form with a toggle and three buttons. */
    @JvmField val formLayout: Int = R.layout.form_toggle_layout
}
