/*
 * Turns an asset allocation response into a sorted list of asset classes. Each of the eight
 * optional class entries is mapped through AssetClassMapper. Entries that are absent or fail
 * mapping are dropped, and the rest are ordered by AssetClassComparator.
 */
package wealth.mapping

import analytics2.Analytics
import app.errors8.MessageException
import au.com.valrevan.repository.wealth.model.assetallocation.AssetAllocationList
import au.com.valrevan.repository.wealth.model.assetallocation.AssetClass
import com.valrevan.service.api.wealth.model.assetallocation.AssetAllocationDto
import com.valrevan.service.api.wealth.model.assetallocation.AssetClassDto
import java.util.Collections
import wealth.order.AssetClassComparator

class AssetAllocationMapper(private val analytics: Analytics) {

    private val assetClassMapper: AssetClassMapper = AssetClassMapper()

    /**
     * Returns null both for an absent entry and for one that AssetClassMapper rejects. A rejection
     * is reported to analytics instead of thrown, so one bad class drops only itself rather than
     * failing the whole allocation.
     */
    private fun mapAssetClass(assetClassDto: AssetClassDto?): AssetClass? =
        assetClassDto?.let {
            try {
                assetClassMapper.map(it)
            } catch (e: MessageException) {
                analytics.trackThrowable(e)
                null
            }
        }

    fun mapAssetAllocation(assetAllocationDto: AssetAllocationDto): AssetAllocationList {
        val assetClasses = mutableListOf<AssetClass>()
        // asset classes expected order
        assetClasses.run {
            mapAssetClass(assetAllocationDto.equitiesInternational)?.let { add(it) }
            mapAssetClass(assetAllocationDto.exchangeTradedOption)?.let { add(it) }
            mapAssetClass(assetAllocationDto.cash)?.let { add(it) }
            mapAssetClass(assetAllocationDto.property)?.let { add(it) }
            mapAssetClass(assetAllocationDto.fixedInterestDomestic)?.let { add(it) }
            mapAssetClass(assetAllocationDto.equitiesDomestic)?.let { add(it) }
            mapAssetClass(assetAllocationDto.other)?.let { add(it) }
            mapAssetClass(assetAllocationDto.fixedInterestInternational)?.let { add(it) }
        }
        // The final order comes from the comparator. The add order above only settles entries the
        // comparator ranks equal, because Collections.sort is stable.
        Collections.sort(assetClasses, AssetClassComparator())
        return AssetAllocationList(assetClasses)
    }
}
