package resources

import au.com.valrevan.R

/** The property animators that the list rows name; each is one of the app's R.animator. */
object AnimatorIds {
    /** A tappable value fades up to draw the eye to it. */
    @JvmField val contentHighlight: Int = R.animator.content_highlight
}
