/*
 * FragmentActivity helpers that swap the fragment in a container or reuse a fragment found by tag,
 * creating it otherwise. Both use commit(), which runs asynchronously, so a fragment is not yet
 * attached when they return.
 */
package app.util3

import android.app.Activity
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A helper to replace Activity target fragment.
 */
fun FragmentActivity.replaceFragment(
    fragment: Fragment?, @IdRes containerId: Int,
    tag: String?,
) {
    supportFragmentManager.beginTransaction().setReorderingAllowed(true)
        .run {
            // A replacement is added to the back stack under the same tag; a null fragment removes
            // the container's current fragment without a back-stack entry, or commits an empty
            // transaction when the container is empty.
            if (fragment != null) {
                replace(containerId, fragment, tag).addToBackStack(tag)
            } else {
                val oldFragment = supportFragmentManager.findFragmentById(containerId)
                if (oldFragment != null) {
                    remove(oldFragment)
                } else {
                    this
                }
            }
        }
        .commit()
}

val Activity.screenHeight: Float
    get() = windowManager.defaultDisplay.height.toFloat()

inline fun FragmentActivity.findOrCreateFragment(
    tag: String,
    containerId: Int,
    enterTransition: Any? = null,
    exitTransition: Any? = null,
    reenterTransition: Any? = null,
    returnTransition: Any? = null,
    fragmentInitiator: () -> Fragment,
): Fragment {
    val fragment = supportFragmentManager.findFragmentByTag(tag)
    // An existing fragment is returned as is; its transitions are not updated and it is not moved
    // to containerId.
    if (fragment != null) {
        return fragment
    }
    val newInstance = fragmentInitiator().apply {
        enterTransition?.let {
            this.enterTransition = it
        }
        exitTransition?.let {
            this.exitTransition = it
        }
        reenterTransition?.let {
            this.reenterTransition = it
        }
        returnTransition?.let {
            this.returnTransition = it
        }
    }
    supportFragmentManager.beginTransaction().setReorderingAllowed(false)
        .replace(containerId, newInstance, tag)
        .commit()
    return newInstance
}
