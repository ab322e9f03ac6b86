/*
 * Defines the contract each MFA handler meets: a type string, creating an activity, and fetching
 * its details as a Serializable DTO.
 */
package mfa.activity

import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single
import java.io.Serializable

interface MfaHandler<T : Serializable> {
    val mfaType: String
    fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<T>
    fun fetchDetails(activityId: String): Single<MfaDetailsResult<T>>
}
