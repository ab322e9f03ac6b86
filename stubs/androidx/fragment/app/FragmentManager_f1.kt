// Stands for androidx.fragment.app.FragmentManager (popBackStack, under the renamed name f1).
package androidx.fragment.app

/** FragmentManager.popBackStack under its renamed name. */
fun FragmentManager.f1() = popBackStack()
