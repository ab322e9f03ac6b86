package app.res.values

import androidx.annotation.DrawableRes

/** Icons of the compose fields, by what they show. */
object Icons2 {

    /** The downward chevron at the end of a dropdown field. */
    @DrawableRes
    val DropDown: Int = au.com.valrevan.R.drawable.ic_arrow_down
}
