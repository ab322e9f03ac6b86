package au.com.valrevan.repository.marketplace.model

import app.core.TimedResponse

/**
 * The suppliers the service recommends, in its order, and whether the featured section is shown.
 */
data class SpecialSuppliers(
    val recommended: List<Supplier> = emptyList(),
    val featuredEnabled: Boolean = true,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
