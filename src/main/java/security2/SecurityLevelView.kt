/*
 * View contract for choosing a security level. Besides clearing items, showing progress and
 * handling dialogs, it submits MFA actions for an activity id and exposes getMfaRequest for MFA
 * results. It also enables or disables the level control, and it is told about level changes with
 * the new level name, the old one if any, and a first-set flag.
 */
package security2

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDto

interface SecurityLevelView : MvpView {

    fun clearItems()

    fun showError(error: String)

    fun dismissDialog()

    fun hideContent()

    fun close()

    /**
     * hasOffset chooses whether the typed toast message is drawn with an offset.
     */
    fun showMessageWithOffset(
        message: String,
        type: ToastHelper.ToastType,
        hasOffset: Boolean
    )

    fun submitMfaAction(activityId: String, mfaAction: String)

    fun getMfaRequest(): Gu.a_2<MfaRequestResult>

    fun setLevelEnabled(isEnabled: Boolean)
    /**
     * Both levels follow SecurityLevelName; the old level may be null, the new one may not.
     */
    fun onSecurityLevelChanged(
        @SecurityPreferenceDto.Companion.SecurityLevelName newLevel: String,
        @SecurityPreferenceDto.Companion.SecurityLevelName oldLevel: String?,
        isFirstSet: Boolean
    )

    fun showProgressBar()
}
