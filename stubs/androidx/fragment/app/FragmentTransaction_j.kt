// Stands for androidx.fragment.app.FragmentTransaction (commitAllowingStateLoss, under the renamed name j).
package androidx.fragment.app

/** FragmentTransaction.commitAllowingStateLoss under its renamed name. */
fun FragmentTransaction.j(): Int = commitAllowingStateLoss()
