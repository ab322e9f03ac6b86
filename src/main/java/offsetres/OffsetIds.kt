package offsetres

import au.com.valrevan.R

/** The offset application activity's view ids: its steps go into the banner layout's frame. */
object OffsetIds {
    @JvmField val fragmentContainer: Int = R.id.image_frame
}
