// Stands for androidx.fragment.app.FragmentManager (beginTransaction, under the renamed name s).
package androidx.fragment.app

/** FragmentManager.beginTransaction under its renamed name. */
fun FragmentManager.s(): FragmentTransaction = beginTransaction()
