package mfares

/** The view ids that these files name; each is the app's id of the same name. */
object ViewIds {
    @JvmField val txt_name: Int = au.com.valrevan.R.id.txt_name
    @JvmField val checkbox: Int = au.com.valrevan.R.id.checkbox
    @JvmField val txt_sub_title: Int = au.com.valrevan.R.id.txt_sub_title
    @JvmField val product_image: Int = au.com.valrevan.R.id.product_image
    @JvmField val visual_status_view: Int = au.com.valrevan.R.id.visual_status_view
}
