package styles

import au.com.valrevan.R

/** The theme attributes that the screens name under styles.AttrIds; each is the app's R.attr of the same name. */
object AttrIds {
    @JvmField val initialsStyleAttr: Int = R.attr.initialsStyleAttr
}
