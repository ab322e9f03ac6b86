package sharing.ui

/**
 * Helper class for additional information on the detail screen.
 * */
data class KeyAdditionalInformation(
    val firstContent: String = "",
    val secondContent: String = "",
    val showSecondContent: Boolean = false
)
