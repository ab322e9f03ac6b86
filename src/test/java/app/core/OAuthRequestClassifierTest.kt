/*
 * Checks OAuthRequestClassifier against OkHttp requests. Where a method takes a Response, it is a
 * 401 wrapping the request, so the answer has to come from the request the response carries.
 * withBearerToken turns a plain request into a retry carrying the token. A token refresh needs
 * both the token path and a refresh-token grant body.
 */
package app.core

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OAuthRequestClassifierTest {

    /**
     * The status is always 401, so the checks can only differ through the request.
     */
    private fun responseTo(request: Request): Response = Response.Builder()
        .request(request)
        .protocol(Protocol.HTTP_1_1)
        .code(401)
        .message("Unauthorized")
        .build()

    @Test
    fun withBearerTokenSetsTheTokenAndMarksTheRetry() {
        val first = Request.Builder().url("https://example.test/api/accounts").build()
        // A request built without withBearerToken is not counted as a retry.
        assertFalse(OAuthRequestClassifier.isRetryRequest(responseTo(first)))

        // withBearerToken returns a new request; the original first is left as it was.
        val retry = OAuthRequestClassifier.withBearerToken(first, "abc")

        assertEquals("Bearer abc", retry.header("Authorization"))
        assertTrue(OAuthRequestClassifier.isRetryRequest(responseTo(retry)))
        assertTrue(OAuthRequestClassifier.hasNonEmptyBearerToken(responseTo(retry)))
    }

    @Test
    fun tokenRefreshNeedsThePathAndARefreshBody() {
        val url = "https://example.test/mobile/v3/oauth20/token"
        // All three requests share the URL, so only the body tells them apart.
        val refresh = Request.Builder().url(url).post("grant_type=refresh_token".toRequestBody()).build()
        val login = Request.Builder().url(url).post("grant_type=password".toRequestBody()).build()
        val bodiless = Request.Builder().url(url).build()

        assertTrue(OAuthRequestClassifier.isTokenRefreshRequest(refresh))
        assertFalse(OAuthRequestClassifier.isTokenRefreshRequest(login))
        // With no body at all, it is not a refresh.
        assertFalse(OAuthRequestClassifier.isTokenRefreshRequest(bodiless))
    }

    @Test
    fun blankBearerCountsAsNoToken() {
        // The header has the Bearer prefix followed only by spaces.
        val request = Request.Builder().url("https://example.test/api").header("Authorization", "Bearer   ").build()

        assertFalse(OAuthRequestClassifier.hasNonEmptyBearerToken(responseTo(request)))
    }
}
