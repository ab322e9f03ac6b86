// Stands for androidx.fragment.app.FragmentPagerAdapter.
package androidx.fragment.app

/**
 * The renamed form of FragmentPagerAdapter: it is one. Its renamed members and the real ones hand
 * on to each other, so a subclass overrides either pair (t and d, or getItem and getCount).
 */
@Suppress("DEPRECATION")
abstract class K_2(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /** getItem. */
    open fun t(position: Int): Fragment = getItem(position)

    /** getCount. */
    open fun d(): Int = count

    /** getPageTitle. */
    open fun f(position: Int): CharSequence? = null

    override fun getItem(position: Int): Fragment = t(position)

    override fun getCount(): Int = d()

    override fun getPageTitle(position: Int): CharSequence? = f(position)
}
