package app.network3

import android.os.Build

/**
 * Provides device information by wrapping static [Build] fields.
 */
object DeviceInfo {

    /** Device hardware manufacturer.*/
    val manufacturer: String
        get() = Build.MANUFACTURER

    /** Device model.*/
    val model: String
        get() = Build.MODEL

    /** Operating system version.*/
    val osVersion: String
        get() = Build.VERSION.RELEASE

    /** Build tags.*/
    val buildTags
        get() = Build.TAGS

    /** SDK Integer for comparisons.*/
    val sdkVersion
        get() = Build.VERSION.SDK_INT
}
