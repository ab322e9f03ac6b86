// Stands for the RSA mobile SDK's device profile collector (com.rsa.mobilesdk.sdk.MobileAPI, which no registry serves), under a renamed name: a small replacement that collects the device's own profile.
package Ls

import android.app.Activity
import android.os.Build
import org.json.JSONObject
import java.util.Locale
import java.util.Properties
import java.util.TimeZone

/**
 * One collector per activity. [E] takes the settings (Properties keys such as "Add-timestamp-key"),
 * [collectInfo] gives the device profile as a JSON string, and [j] releases the collector.
 */
class f_2 private constructor(private val activity: Activity) {

    private var properties = Properties()

    /** MobileAPI.initSDK under its renamed name. */
    fun E(properties: Properties) {
        this.properties = properties
    }

    /** MobileAPI.collectInfo: the device's profile, as the SDK sends it. */
    fun collectInfo(): String {
        val profile = JSONObject()
            .put("HardwareID", android.provider.Settings.Secure.getString(
                activity.contentResolver, android.provider.Settings.Secure.ANDROID_ID) ?: "")
            .put("DeviceModel", Build.MODEL ?: "")
            .put("DeviceName", Build.DEVICE ?: "")
            .put("OS_ID", Build.ID ?: "")
            .put("DeviceSystemName", "Android")
            .put("DeviceSystemVersion", Build.VERSION.RELEASE ?: "")
            .put("Languages", Locale.getDefault().toLanguageTag())
            .put("TIMEZONE", TimeZone.getDefault().rawOffset / 60000)
        if (properties.getProperty("Add-timestamp-key") == "1") {
            profile.put("TIMESTAMP", System.currentTimeMillis())
        }
        return profile.toString()
    }

    /** MobileAPI.destroy under its renamed name: the next [r] makes a new collector. */
    fun j() {
        synchronized(instances) { instances.remove(activity) }
    }

    companion object {
        private val instances = HashMap<Activity, f_2>()

        /** MobileAPI.getInstance under its renamed name. */
        @JvmStatic
        fun r(activity: Activity): f_2 = synchronized(instances) {
            instances.getOrPut(activity) { f_2(activity) }
        }
    }
}
