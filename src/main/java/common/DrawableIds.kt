package common

/** The drawable resources that these files name; each is the app's resource of the same name. */
object DrawableIds {
    @JvmField val descriptionInfoIcon: Int = au.com.valrevan.R.drawable.descriptionInfoIcon
    @JvmField val titleInfoIcon: Int = au.com.valrevan.R.drawable.titleInfoIcon
    @JvmField val placeholderImage: Int = au.com.valrevan.R.drawable.placeholder_image
    /** The payment review's additional details toggle. */
    @JvmField val collapseIcon: Int = au.com.valrevan.R.drawable.ic_chevron_up
    @JvmField val expandIcon: Int = au.com.valrevan.R.drawable.ic_chevron_down
}
