// Stands for androidx.fragment.app.FragmentTransaction (add with a tag, under the renamed name c).
package androidx.fragment.app

/** FragmentTransaction.add(containerViewId, fragment, tag) under its renamed name. */
fun FragmentTransaction.c(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction =
    add(containerViewId, fragment, tag)
