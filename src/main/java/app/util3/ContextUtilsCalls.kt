package app.util3

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.core.content.pm.PackageInfoCompat
import analytics2.Analytics

/**
 * The context helpers of ContextUtils.kt, called as ContextUtils.name(context, ...); each hands on
 * to the extension of the same name.
 */
object ContextUtils {

    @JvmStatic
    fun canHandleIntent(context: Context, intent: Intent): Boolean = context.canHandleIntent(intent)

    @JvmStatic
    fun sendEmail(context: Context, subject: String, body: String, vararg email: String) =
        context.sendEmail(subject, body, *email)

    @JvmStatic
    fun getDeviceName(context: Context, analytics: Analytics): String = context.getDeviceName(analytics)

    @JvmStatic
    @JvmOverloads
    fun getOwnPackageInfo(context: Context, flags: Int = PackageManager.GET_META_DATA): PackageInfo? =
        context.getOwnPackageInfo(flags)

    @JvmStatic
    @JvmOverloads
    fun getTintedDrawable(context: Context, drawableResource: Int, colorRes: Int = 0): Drawable? =
        context.getTintedDrawable(drawableResource, colorRes)

    /** The package's version code (the long form, with the major part on newer systems). */
    @JvmStatic
    fun getVersionCode(packageInfo: PackageInfo): Long = PackageInfoCompat.getLongVersionCode(packageInfo)

    @JvmStatic
    fun isAppInstalled2(context: Context, packageName: String): Boolean = context.isAppInstalled2(packageName)
}
