/*
 * Reuses the password-change repository calls unchanged and reports only a different mfaType.
 */
package mfa.activity

import app.mfa.MfaActivityApi

internal class ChangeTempPasswordMfaHandler(
        repository: MfaActivityApi
) : ChangePasswordMfaHandler(repository) {

    override val mfaType: String = "CHANGE_TEMP_PASSWORD"
}
