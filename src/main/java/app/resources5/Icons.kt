package app.resources5

import au.com.valrevan.R

/** The offset account holder screens' icons (drawables). */
object Icons {
    @JvmField val jointAccountIcon: Int = R.drawable.ic_joint_account
    @JvmField val duplicateNameIcon: Int = R.drawable.ic_info
}
