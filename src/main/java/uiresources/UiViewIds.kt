package uiresources

import au.com.valrevan.R

/** The views that these files look up; each is the app's id of that name. */
object UiViewIds {
    @JvmField val chatBadgeCount: Int = R.id.chat_badge_count
}
