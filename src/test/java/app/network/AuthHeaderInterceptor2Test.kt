/*
 * Checks which token AuthHeaderInterceptor2 puts in the Authorization header. A proxied
 * SessionManager offers two different tokens, and a second interceptor captures the outgoing
 * request and answers it with a canned 200, so no network is used.
 */
package app.network

import app.session.SessionManager
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class AuthHeaderInterceptor2Test {

    @Test
    fun theSessionsAccessTokenIsTheBearerCredential() {
        // The proxy answers by JVM method name: the two token getters return distinct values, and
        // any other call returns null.
        val session = Proxy.newProxyInstance(SessionManager::class.java.classLoader, arrayOf(SessionManager::class.java)) { _, method, _ ->
            when (method.name) {
                "getAccessToken" -> "access-1"
                "getRefreshToken" -> "refresh-1"
                else -> null
            }
        } as SessionManager
        var sent: Request? = null
        // Interceptors run in the order they are added, so the capturing one sees the request
        // after the auth header is set. It builds the response itself and never calls proceed.
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor2(session, "1.0", "1"))
            .addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("".toResponseBody()).build()
            }
            .build()

        // close() releases the empty response body.
        client.newCall(Request.Builder().url("https://bank.test/accounts").build()).execute().close()

        // The access token, not the refresh token, becomes the bearer credential.
        assertEquals("Bearer access-1", sent!!.header("Authorization"))
    }
}
