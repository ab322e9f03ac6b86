package whatsnewui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import au.com.valrevan.whatsnew.model.WhatsNewUiItem
import whatsnew3.WhatsNewFragment

/**
 * One WhatsNewFragment a what's new item, in the list's order, so page n shows item n.
 */
@Suppress("DEPRECATION")
class WhatsNewPagerAdapter(
    fragmentManager: FragmentManager,
    private val items: List<WhatsNewUiItem>,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment = WhatsNewFragment.newInstance(items[position])
}
