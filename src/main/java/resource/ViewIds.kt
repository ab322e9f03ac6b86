package resource

import au.com.valrevan.R

/** The view ids that the recover screen looks up; each is the app's R.id of the same name. */
object ViewIds {
    @JvmField val close: Int = R.id.close
    @JvmField val next: Int = R.id.next
    @JvmField val progressSteps: Int = R.id.progressSteps
    @JvmField val stepContainer: Int = R.id.stepContainer
    @JvmField val title: Int = R.id.title
}
