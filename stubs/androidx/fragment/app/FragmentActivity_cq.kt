// Stands for androidx.fragment.app.FragmentActivity (getSupportFragmentManager, under the renamed name cq).
package androidx.fragment.app

/** FragmentActivity.getSupportFragmentManager under its renamed name. */
fun FragmentActivity.cq(): FragmentManager = supportFragmentManager
