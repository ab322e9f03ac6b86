package app.layout

import android.view.LayoutInflater
import android.widget.FrameLayout
import au.com.valrevan.R

/** Typed references to R.layout.activity_manage_card: the fragment container it is. */
class ManageCardBinding private constructor(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ManageCardBinding =
            ManageCardBinding(inflater.inflate(R.layout.activity_manage_card, null, false) as FrameLayout)
    }
}
