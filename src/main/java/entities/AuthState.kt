package entities

/**
 * The chat's stored authorization (table `DatabaseAuthorizationToken`): the access [jwt], the
 * [refreshToken] that renews it and the id of the last event received under it. One row is kept
 * per value of [isAuthenticated] (an unauthenticated and an authenticated user).
 */
data class AuthState(
    val jwt: String,
    val refreshToken: String,
    val lastEventId: String = "0",
    val isAuthenticated: Boolean = false,
)
