package design

import android.content.res.Resources

/**
 * The package that the app's own resources are named under, for looking resources up by name.
 */
fun Resources.getResourcePackageName(): String = getResourcePackageName(au.com.valrevan.R.anim.fade_in)
