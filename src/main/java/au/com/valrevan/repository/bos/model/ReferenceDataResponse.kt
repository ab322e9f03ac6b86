package au.com.valrevan.repository.bos.model

/**
 * The reference lists returned for a request; null when the service sent none.
 */
data class ReferenceDataResponse(
    val referenceData: java.util.ArrayList<ReferenceData>? = null
)
