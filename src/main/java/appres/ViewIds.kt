package appres

import au.com.valrevan.R

/** The view ids that these files look up; each is the app's R.id of the same name. */
object ViewIds {
    @JvmField val chip_group_tags: Int = R.id.chip_group_tags
    @JvmField val divider: Int = R.id.divider
    @JvmField val img_icon: Int = R.id.img_icon
    @JvmField val img_left_icon: Int = R.id.img_left_icon
    @JvmField val img_pencil: Int = R.id.img_pencil
    @JvmField val img_tooltip: Int = R.id.img_tooltip
    @JvmField val txt_description: Int = R.id.txt_description
    @JvmField val txt_header: Int = R.id.txt_header
    @JvmField val txt_header_when_no_value: Int = R.id.txt_header_when_no_value
    @JvmField val txt_sub_value: Int = R.id.txt_sub_value
    @JvmField val txt_value: Int = R.id.txt_value
}
