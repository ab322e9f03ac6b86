package com.valrevan.service.api.network

/**
 * What the network layer needs from the session: the token to send with calls, and a way to
 * report that the server found the session expired (an "unauthenticated" error).
 */
interface HttpStatusTracker {
    /**
     * The current access token; null when there is none.
     */
    fun getAccessToken(): String?

    /**
     * Called when a call fails because the session has expired, so the session can end.
     */
    fun httpSessionTimedOut()
}
