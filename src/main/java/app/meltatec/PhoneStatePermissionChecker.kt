/*
 * Implements DeviceInfo's phone-state check by asking ContextCompat whether READ_PHONE_STATE is
 * currently granted to the given context.
 */
package app.meltatec

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import app.core.FeatureFlags
import app.core.SchedulerProvider
import app.core.TypedPreferences

class PhoneStatePermissionChecker(
    private val context: Context,
    private val featureFlagManager: FeatureFlags,
    private val meltaTecFeatureFlagName: String,
    private val requestScheduler: SchedulerProvider,
    private val repository: TypedPreferences
) : DeviceInfo {

    companion object {}

    override fun hasPhoneStatePermission(): Boolean {
        val permission = Manifest.permission.READ_PHONE_STATE
        val permissionState = ContextCompat.checkSelfPermission(context, permission)
        // The state is read again on every call and never cached, so a permission revoked later
        // yields false.
        return permissionState == PackageManager.PERMISSION_GRANTED
    }
}
