// Stands for androidx.fragment.app.FragmentTransaction (remove, commit).
package app.ui.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

internal fun FragmentTransaction.r(fragment: Fragment): FragmentTransaction = remove(fragment)

internal fun FragmentTransaction.i(): Int = commit()
