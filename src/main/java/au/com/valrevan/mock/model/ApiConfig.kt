package au.com.valrevan.mock.model

/**
 * API Configuration data class
 */
data class ApiConfig(
    val directory: String? = null,
    val filename: String?,
    val statusCode: Int? = null
)
