package designres

import au.com.valrevan.R

/** Design colours that these files name; each is one of the app's colour resources. */
object ColorRes {
    /** The bullet before a product offer's name. */
    @JvmField val bulletColor: Int = R.color.offset_bullet_color
}
