package unlockresources

import au.com.valrevan.R

/** The view ids that the unlock screen looks up; each is the app's R.id of the same name. */
object ViewIds {
    @JvmField val backButton: Int = R.id.backButton
    @JvmField val closeButton: Int = R.id.closeButton
    @JvmField val messageText: Int = R.id.messageText
    @JvmField val primaryButton: Int = R.id.primaryButton
    @JvmField val secondaryButton: Int = R.id.secondaryButton
    @JvmField val titleText: Int = R.id.titleText
}
