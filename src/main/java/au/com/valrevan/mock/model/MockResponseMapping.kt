package au.com.valrevan.mock.model

/**
 * Mapping information for a mock API response.
 */
data class MockResponseMapping(
    val requestName: String,
    val isRequestNameVerified: Boolean = false, // Flag to track if request name is verified
    val selectedOption: String,
    val delayMs: Int,
    val createdTimeStamp: Long = System.currentTimeMillis(),
    val modifiedTimeStamp: Long = System.currentTimeMillis(),
    val apiInterfaceName: String? = null, // API interface name
    val apiMethodName: String? = null, // API method name
    val apiChanged: Boolean = false, // Set when the mapping was carried over from the API + method key
)
