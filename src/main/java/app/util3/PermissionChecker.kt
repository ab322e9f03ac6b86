/*
 * Sorts the app's location permissions into NavTarget.Ready, Failed or Empty.
 * getLocationPermissions picks the permission set for the running API level. getPermissionState
 * compares each permission's check result with PackageManager.PERMISSION_GRANTED.
 * hasLocationPermission is true only for Ready.
 */
package app.util3

import M1.a_2
import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object PermissionChecker {

    fun getPermissionState(applicationContext: Context): NavTarget =
        getLocationPermissions()
            .let { permissions ->
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    permissions.none {
                        a_2.a(
                            applicationContext,
                            it
                        ) != PackageManager.PERMISSION_GRANTED
                    }
                        .let {
                            if (it) {
                                NavTarget.Ready
                            } else {
                                NavTarget.Empty
                            }
                        }
                } else {
                    // From Q on, background location is also needed for Ready. Coarse and fine
                    // granted without background gives Failed, and nothing granted gives Empty.
                    val allGranted =
                        permissions.all {
                            a_2.a(
                                applicationContext,
                                it
                            ) == PackageManager.PERMISSION_GRANTED
                        }
                    permissions.any {
                        a_2.a(
                            applicationContext,
                            it
                        ) == PackageManager.PERMISSION_GRANTED
                    }
                        .let {
                            if (allGranted) {
                                NavTarget.Ready

                            } else {
                                if (it) {
                                    NavTarget.Failed
                                } else {
                                    NavTarget.Empty
                                }
                            }
                        }
                }
            }



    fun hasLocationPermission(applicationContext: Context): Boolean =
        getPermissionState(
            applicationContext
        ) == NavTarget.Ready

    /**
     * TargetApi marks the background-location reference as Q-only for lint, and the SDK check
     * keeps that permission out of the array on older versions.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    fun getLocationPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        }
}
