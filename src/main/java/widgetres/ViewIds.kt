package widgetres

import au.com.valrevan.R

/** The view ids that these widgets look up; each is the app's R.id of the same name. */
object ViewIds {
    @JvmField val edit_text_search: Int = R.id.edit_text_search
    @JvmField val hint_text_search: Int = R.id.hint_text_search
    @JvmField val image_back: Int = R.id.image_back
    @JvmField val image_lottie: Int = R.id.image_lottie
    @JvmField val image_tick: Int = R.id.image_tick
    @JvmField val space: Int = R.id.space
}
