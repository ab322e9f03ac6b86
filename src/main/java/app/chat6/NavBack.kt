package app.chat6

/** Navigate back in current navigation graph */
data class NavBack(val by: String, val backSteps: Int = 1) : ChatAction {

    /**
     * Empty companion object, so extensions can be declared on NavBack.Companion.
     */
    companion object
}
