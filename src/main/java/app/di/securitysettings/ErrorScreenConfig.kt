/*
 * Lists the error-screen variants as enum constants. The constructor defaults supply the generic
 * title, the button text and a visible back button, so each constant overrides only what differs.
 * An extension function picks the illustration for each constant.
 */
package app.di.securitysettings

import app.res.icons.IconResources
import app.res.values.StringResources

enum class ErrorScreenConfig(
    val title: Int = StringResources.errorTitle,
    val subTitle: Int? = null,
    val bodyTitle: Int? = null,
    val body: Int? = null,
    val buttonText: Int = StringResources.errorButtonText,
    val secondaryButtonText: Int? = null,
    val showBackButton: Boolean = true,
    private val showExit: Boolean = false,
    private val showHelpCenter: Boolean = false,
) {
    ERROR_RETRY(subTitle = StringResources.errorRetrySubtitle),
    ERROR_EXIT(
        title = StringResources.errorExitTitle,
        subTitle = StringResources.errorExitSubtitle,
        buttonText = StringResources.errorExitButtonText,
        showBackButton = false,
    ),
    /**
     * NONE takes every default, including the generic title and showBackButton = true.
     */
    NONE,
}

/**
 * ERROR_RETRY gets the retry illustration, while ERROR_EXIT and NONE both get the generic error
 * illustration, so a new constant needs its own branch here to look different.
 */
fun ErrorScreenConfig.getIconRes(): Int {
    return when (this) {
        ErrorScreenConfig.ERROR_RETRY -> IconResources.retryIllustration
        else -> IconResources.errorIllustration
    }
}
