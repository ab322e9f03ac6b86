package platform

import android.os.Build

/** The device's build facts that version checks read, taken from android.os.Build. */
class BuildInfo {
    /** The platform's API level (Build.VERSION.SDK_INT). */
    val sdkInt: Int
        get() = Build.VERSION.SDK_INT
}
