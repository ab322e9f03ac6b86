package app.ui.binding

import android.view.View

/**
 * The binding of an included row that is a single view, such as the text row's divider: its root
 * is that view.
 */
class ItemBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ItemBinding = ItemBinding(rootView)
    }
}
