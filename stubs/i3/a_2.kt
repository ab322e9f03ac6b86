// Stands for androidx.viewpager2.adapter.FragmentStateAdapter.
package i3

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The renamed form of FragmentStateAdapter: it is one. Its real members hand on to the renamed
 * ones; [x] hands back to the real containsItem unless overridden.
 */
abstract class a_2(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /** containsItem. */
    open fun x(itemId: Long): Boolean = super.containsItem(itemId)

    /** createFragment. */
    abstract fun y(position: Int): Fragment

    override fun containsItem(itemId: Long): Boolean = x(itemId)

    override fun createFragment(position: Int): Fragment = y(position)
}
