/*
 * Pages wallpaper items, one fragment per item, marking each item whose wallpaper type equals
 * selectedType as selected.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.N_2
import app.wallpaper5.WallpaperItem
import wallpaper.view.WallpaperItemFragment

class ProductPagerAdapter(fm: FragmentManager, private val items: List<WallpaperItem>, private val selectedType: String) : N_2(fm) {
    override fun getCount(): Int = items.size
    override fun getItem(position: Int): Fragment {
        // Matching is by exact string equality, so several items can be selected.
        val isSelected = items[position].wallpaper.type == selectedType
        return WallpaperItemFragment.newInstance(items[position], isSelected)
    }
}
