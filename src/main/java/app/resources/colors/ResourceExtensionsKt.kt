/*
 * Returns the package that owns ColorsGroupF.resourceId, through getResourcePackageName.
 */
package app.resources.colors

import android.content.res.Resources

internal fun Resources.packageName(): String {
    return getResourcePackageName(ColorsGroupF.resourceId)
}
