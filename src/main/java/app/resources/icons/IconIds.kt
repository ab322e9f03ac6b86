package app.resources.icons

/** The rating icons of the chat feedback screen: each thumb outlined, and filled once chosen. */
object IconIds {
    @JvmField val thumbUp: Int = au.com.valrevan.R.drawable.ic_thumb_up
    @JvmField val thumbUpFilled: Int = au.com.valrevan.R.drawable.ic_thumb_up_filled
    @JvmField val thumbDown: Int = au.com.valrevan.R.drawable.ic_thumb_down
    @JvmField val thumbDownFilled: Int = au.com.valrevan.R.drawable.ic_thumb_down_filled
}
