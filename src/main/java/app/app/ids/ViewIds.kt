package app.app.ids

import au.com.valrevan.R

/** The view ids that the phone number step looks up; each is one of the app's R.id. */
object ViewIds {
    @JvmField val NEXT_BUTTON: Int = R.id.phoneNumberNext
    @JvmField val PHONE_NUMBER_FIELD: Int = R.id.phoneNumberField
    @JvmField val REGION_CONTAINER: Int = R.id.regionContainer
    @JvmField val REGION_EXTENSION_TEXT: Int = R.id.regionExtensionText
    @JvmField val REGION_TEXT: Int = R.id.regionText
}
