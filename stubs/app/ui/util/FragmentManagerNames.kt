// Stands for androidx.fragment.app.FragmentManager (isStateSaved, beginTransaction).
package app.ui.util

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

internal fun FragmentManager.X0(): Boolean = isStateSaved

internal fun FragmentManager.s(): FragmentTransaction = beginTransaction()
