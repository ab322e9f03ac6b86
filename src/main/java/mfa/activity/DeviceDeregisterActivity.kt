/*
 * Handles device deregistration MFA activities. After the repository starts deactivation, the
 * handler may also remove a user through the directory. It does so when the response lists a
 * device carrying the configured installation id.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesRequestDto
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single

/**
 * The directory, user id and install id all default to null. A handler built without all three
 * never removes a user.
 */
class DeviceDeregisterActivity(
    private val repository: MfaActivityApi,
    private val userManagement: UserDirectory? = null,
    private val userId: String? = null,
    private val installId: String? = null,
) : MfaHandler<DeactivateDevicesRequestDto> {
    private val activityType = "DEVICE_DEREGISTER"
    private val dtoClass = DeactivateDevicesRequestDto::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<DeactivateDevicesRequestDto> =
        repository.startDeactivateDevices(
            identity,
            rsaToken,
        ).flatMap {
            // If devices is null, the result is null. For example, with devices whose installation
            // ids are A and B and installId B, device B is selected.
            val deviceToDeregister =
                it.devices?.firstOrNull { device -> device.installationId == installId }
            if (deviceToDeregister != null && userManagement != null && userId != null
                && installId != null
            ) {
                // Removal errors are swallowed, so the original deactivation response is still
                // emitted.
                userManagement.removeUser(userId)
                    .onErrorComplete()
                    .toSingleDefault(it)
            } else {
                Single.just(it)
            }
        }

    override val mfaType: String get() = activityType

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<DeactivateDevicesRequestDto>> {
        return repository.getDeactivateDevicesDetails(activityId)
    }
}
