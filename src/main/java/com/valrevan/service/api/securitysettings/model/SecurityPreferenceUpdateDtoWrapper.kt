/*
 * Response wrapper for a preference update, with a check that decides whether the update counts as
 * accepted.
 */
package com.valrevan.service.api.securitysettings.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto
import com.valrevan.service.api.securitysettings.throwable.SecurityLevelUpdateFailed

class SecurityPreferenceUpdateDtoWrapper : ChannelResponseWrapperDto<SecurityPreferenceUpdateDto>() {

    /**
     * Returns quietly when the payload requests a challenge, whatever the status. Otherwise, any
     * status other than exactly "success", including null, throws SecurityLevelUpdateFailed.
     */
    fun checkSuccessStatus() {
        data?.let {
            if (it.challengeRequired == true) return
        }
        if (status != SECURITY_LEVEL_UPDATED_SUCCESS) {
            throw SecurityLevelUpdateFailed()
        }
    }

    companion object {
        const val SECURITY_LEVEL_UPDATED_SUCCESS = "success"
    }
}
