/*
 * Gives the N_2 superclass one ProductOfferDetailsFragment for each ProductOffer in items.
 */
package offers.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.N_2
import au.com.valrevan.repository.offers.model.ProductOffer
import app.offers.fragment.ProductOfferDetailsFragment

class OfferPagerAdapter(
    fm: FragmentManager,
    private val items: List<ProductOffer>
) : N_2(fm) {

    override fun getItem(position: Int): Fragment {
        // Indexes items directly, so position must lie in 0 until getCount().
        return ProductOfferDetailsFragment.newInstance(items[position])
    }

    override fun getCount(): Int {
        return items.size
    }
}
