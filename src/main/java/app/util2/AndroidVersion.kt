/*
 * Compares the device's Build.VERSION.SDK_INT with a given API level; the Marshmallow and Android
 * 13 checks delegate to it.
 */
package app.util2

import android.os.Build

fun isSdkVersionAtLeast(buildVersionCode: Int): Boolean = Build.VERSION.SDK_INT >= buildVersionCode

fun isAtLeastMarshmallow(): Boolean = isSdkVersionAtLeast(Build.VERSION_CODES.M)
fun isAtLeastAndroid13(): Boolean = isSdkVersionAtLeast(Build.VERSION_CODES.TIRAMISU)

fun isMarshmallowOrNewer(): Boolean = isAtLeastMarshmallow()
