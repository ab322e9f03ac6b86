// Stands for androidx.fragment.app.FragmentManager (findFragmentByTag, under the renamed name p0).
package androidx.fragment.app

/** FragmentManager.findFragmentByTag under its renamed name. */
fun FragmentManager.p0(tag: String?): Fragment? = findFragmentByTag(tag)
