package au.com.valrevan.repository.marketplace.model

import app.core.TimedResponse
import com.valrevan.service.api.marketplace.model.RecommendedSuppliersDto

/**
 * The service's answer for the recommended suppliers, kept whole as it came, as the cache holds it.
 */
data class RecommendedSuppliers(
    val recommendation: RecommendedSuppliersDto?,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
