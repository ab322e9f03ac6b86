// Stands for androidx.fragment.app.FragmentTransaction (remove, commit, add with a tag).
package app.ui.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

internal fun FragmentTransaction.r(fragment: Fragment): FragmentTransaction = remove(fragment)

internal fun FragmentTransaction.i(): Int = commit()

internal fun FragmentTransaction.t(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction =
    add(containerViewId, fragment, tag)
