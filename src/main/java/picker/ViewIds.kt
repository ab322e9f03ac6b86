package picker

import au.com.valrevan.R

/** The views of the build environment picker. */
object ViewIds {
    @JvmField val rootLayout: Int = R.id.rootLayout
    @JvmField val radioGroup: Int = R.id.radioGroup
    @JvmField val versionText: Int = R.id.versionText
    @JvmField val submitButton: Int = R.id.submitButton
}
