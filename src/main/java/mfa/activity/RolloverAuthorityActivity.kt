/*
 * Handles the rollover authority MFA activity by running device verification on creation and
 * fetching the authority details by activity id.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoRolloverAuthorityDto
import io.reactivex.Single
class RolloverAuthorityActivity(
    private val repository: MfaActivityApi,
) : MfaHandler<MfaAoRolloverAuthorityDto> {
    private val dtoClass = MfaAoRolloverAuthorityDto::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<MfaAoRolloverAuthorityDto> {
        // Because verification returns no value, an empty rollover authority DTO is emitted once
        // it completes.
        return repository.startDeviceVerification(
            identity,
            rsaToken,
        )
            .toSingleDefault(MfaAoRolloverAuthorityDto())
    }

    override val mfaType: String get() = "ROLLOVER_AUTHORITY"

    override fun fetchDetails(
        activityId: String,
    ): Single<MfaDetailsResult<MfaAoRolloverAuthorityDto>> {
        // The repository result and any error are returned unchanged.
        return repository.getAoRolloverAuthority(activityId)
    }
}
