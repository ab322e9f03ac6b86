package au.com.valrevan.repository.wealth.model.assetallocation

import app.core.TimedResponse

/** A portfolio's asset classes, largest share first, as the allocation mapper orders them. */
data class AssetAllocationList(
    val assetAllocations: List<AssetClass>,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
