package app.resourceids3

import au.com.valrevan.R

/** The layouts that these files inflate; each is the app's R.layout of the name in snake case. */
object LayoutIds {
    @JvmField val button_bar: Int = R.layout.button_bar
    @JvmField val card_panel: Int = R.layout.card_panel
    @JvmField val check_box_card: Int = R.layout.check_box_card
    @JvmField val checkbox_form: Int = R.layout.checkbox_form
    @JvmField val detail_panel: Int = R.layout.detail_panel
    @JvmField val frame: Int = R.layout.frame
    @JvmField val frame_image: Int = R.layout.frame_image
    @JvmField val frame_image_steps: Int = R.layout.frame_image_steps
    @JvmField val progress_tracker: Int = R.layout.progress_tracker
    @JvmField val search_field: Int = R.layout.search_field
    @JvmField val text_view: Int = R.layout.text_view
}
