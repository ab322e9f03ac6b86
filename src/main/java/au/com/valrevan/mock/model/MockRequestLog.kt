package au.com.valrevan.mock.model

/**
 * Data class representing a mock request log entry
 */
data class MockRequestLog(
    val requestName: String,
    val timestamp: String,
    val activityName: String,
    val responseName: String
)
