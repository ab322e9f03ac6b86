/*
 * Reports to the scam phone-call screen whether the phone-state permission is granted, by asking
 * DeviceInfo.
 */
package app.di.presenter

import app.util3.RxViewModel
import javax.inject.Inject
import app.meltatec.DeviceInfo

class ScamPhoneCallViewModel @Inject constructor(
    private val scamPhoneCallPermissionRepository: DeviceInfo
) : RxViewModel() {

    fun isScamPhoneCallPermitted(): Boolean {
        return scamPhoneCallPermissionRepository.hasPhoneStatePermission()
    }
}
