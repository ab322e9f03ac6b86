/*
 * Immutable screen state with registration, install, activation, download, identity-card,
 * related-user, progress and error values, plus a label derived from them.
 */
package app.di.presenter

import app.di.securitysettings.ErrorScreenConfig

data class MacIdPlusUiState(
    val isThreeFaRegistered: Boolean? = null,
    val isAuthInstalled: Boolean = false,
    val isAuthActivated : Boolean = true,
    val showDownload: Boolean = false,
    val packageName: String? = null,
    val macIdCard: MacIdentity? = null,
    val showRefreshRelatedWarning: Boolean = false,
    val relatedUsers: List<String> = emptyList(),
    val showProgressBar: Boolean = false,
    val errorType: ErrorScreenConfig = ErrorScreenConfig.NONE,

    ) {

    val relatedWarningLabel: String? get() {

        // if macId is not activated
        if (!isAuthActivated) return null
        // not registered
        if (isThreeFaRegistered == false && !isAuthInstalled) return null

        // Past the guards, only a true registration flag yields "Deregister"; false and the null
        // default both give null, so a default-built state has no label.
        return when (isThreeFaRegistered) {

            false -> {
                null
            }

            true -> {
                "Deregister"
            }

            else -> null
        }
    }

}
