// Stands for androidx.fragment.app.FragmentManager (getBackStackEntryCount, under the renamed name w0).
package androidx.fragment.app

/** FragmentManager.getBackStackEntryCount under its renamed name. */
fun FragmentManager.w0(): Int = backStackEntryCount
