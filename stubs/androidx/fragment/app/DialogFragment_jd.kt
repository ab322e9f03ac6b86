// Stands for androidx.fragment.app.DialogFragment (show(FragmentManager, String), under the renamed name jd).
package androidx.fragment.app

/** DialogFragment.show under its renamed name. */
fun DialogFragment.jd(manager: FragmentManager, tag: String?) {
    show(manager, tag)
}
