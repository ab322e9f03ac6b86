/*
 * Adds identity headers to every outgoing OkHttp request: intercept copies the request's existing
 * headers through addHeaders, appends the app id read from string resources, the client id and,
 * when the manager returns one, the selected target route, then proceeds with the rebuilt request.
 */
package app.network

import android.content.Context
import app.resources.R
import app.targetroute.TargetRouteManager
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the app id and client id headers, and the target route header when one is selected.
 */
class AppHeaderInterceptor(
    private val context: Context,
    private val clientId: String,
    private val targetRouteRepository: TargetRouteManager
) : Interceptor {

    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = addHeaders(request).build()
        val newRequest = request.newBuilder()
            .headers(headers)
            .build()
        return chain.proceed(newRequest)
    }

    private fun addHeaders(request: Request): Headers.Builder {
        // Starting from the request's own headers keeps them, and add appends rather than
        // replaces, so a header already present gets a second value.
        val headersBuilder = request.headers.newBuilder()
        val appName = context.resources.getString(R.string.app_id)
        headersBuilder.add("ch-app-id", appName)
        headersBuilder.add("client_id", clientId)
        // The route is looked up on each request, so a newly selected route applies to the next
        // call.
        val targetRoute = targetRouteRepository.getSelectedTargetRoute()
        if (targetRoute != null) {
            headersBuilder.add(
                "target_route",
                targetRoute
            )
        }
        return headersBuilder
    }


}
