/*
 * Orders asset classes by allocation percentage, largest first, because the second argument is
 * compared against the first.
 */
package wealth.order

import au.com.valrevan.repository.wealth.model.assetallocation.AssetClass

class AssetClassComparator : Comparator<AssetClass> {
    override fun compare(assetClass1: AssetClass, assetClass2: AssetClass): Int {
        return assetClass2.allocationPercentage.compareTo(assetClass1.allocationPercentage)
    }
}
