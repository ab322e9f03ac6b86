package picker

import au.com.valrevan.R

/** The layouts of the debug pickers. */
object LayoutRes {
    @JvmField val environmentPicker: Int = R.layout.activity_environment_picker
}
