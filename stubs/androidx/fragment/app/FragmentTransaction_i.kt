// Stands for androidx.fragment.app.FragmentTransaction (commit, under the renamed name i).
package androidx.fragment.app

/** FragmentTransaction.commit under its renamed name. */
fun FragmentTransaction.i(): Int = commit()
