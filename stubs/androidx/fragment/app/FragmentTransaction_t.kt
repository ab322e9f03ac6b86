// Stands for androidx.fragment.app.FragmentTransaction (replace with a tag, under the renamed name t).
package androidx.fragment.app

/** FragmentTransaction.replace(containerViewId, fragment, tag) under its renamed name. */
fun FragmentTransaction.t(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction =
    replace(containerViewId, fragment, tag)
