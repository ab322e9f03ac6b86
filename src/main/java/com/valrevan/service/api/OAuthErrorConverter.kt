/*
 * Maps OAuth error responses to error kinds and throwables, on top of MacErrorConverter. A 401
 * becomes "unauthenticated" only when the body lists an expired or invalid access token code, and
 * any other 401 becomes "client error"; all other statuses follow the parent's rules.
 * getThrowableFromError parses the body, builds a throwable that carries the kind from getKind,
 * and attaches the raw JSON body in every case.
 */
package com.valrevan.service.api

import subjects.BehaviorSubject

import analytics2.Analytics

import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.exception.UnknownMacServiceThrowable
import com.valrevan.service.api.exception.withBody
import com.valrevan.service.api.model.error.OAuthErrorResponse

import app.util3.getOrLogError

import serialization2.Serializer

class OAuthErrorConverter(
    serializer: Serializer,
    sslException: BehaviorSubject<Boolean>,
    analytics: Analytics
) : MacErrorConverter(serializer, sslException, analytics) {

    /**
     * E.g. a 401 body with errors [{code: "EXPIRED_ACCESS_TOKEN"}] gives "unauthenticated", while
     * a null body, a body that yields no parsed result, or a list without either code gives
     * "client error".
     */
    override fun getKind(code: Int, errorResponseJson: String?) =
        if (code == 401) { //OAuth - to send back as unauthenticated when we have 401
            val oAuthError = errorResponseJson
                ?.let { runCatching { serializer.deserialize(OAuthErrorResponse::class.java, it) }.getOrLogError() }
            val hasExpiredOrInvalidToken = oAuthError
                ?.errors
                ?.any {
                    it.code == "EXPIRED_ACCESS_TOKEN"
                            || it.code == "INVALID_ACCESS_TOKEN"
                } ?: false
            if (hasExpiredOrInvalidToken) {
                "unauthenticated"
            } else {
                "client error"
            }
        } else {
            super.getKind(code, errorResponseJson)
        }

    override fun getThrowableFromError(
        errorResponseJson: String,
        httpStatusCode: Int,
        cause: Throwable?,
        url: String?
    ): MacServiceThrowable {
        // getKind parses the same JSON again on its own, so a kind is still computed when this
        // parse fails and the catch branch runs.
        val throwable = try {
            val errorResponse: OAuthErrorResponse =
                serializer.deserialize(OAuthErrorResponse::class.java, errorResponseJson)
            val kind = getKind(httpStatusCode, errorResponseJson)
            BusinessMacServiceThrowable(
                errorResponse, httpStatusCode, kind,
                url ?: "", cause
            ).apply { this.kind = kind }
        } catch (e: Exception) {
            // Any exception thrown while parsing or building ends up here, and that exception is
            // passed as the cause instead of the cause argument.
            UnknownMacServiceThrowable(
                httpStatusCode, getKind(
                    httpStatusCode,
                    errorResponseJson
                ), url ?: "", e
            )
        }
        // The raw JSON is attached with withBody in both branches, so the original body travels
        // with whichever throwable is returned.
        return throwable.withBody(errorResponseJson)
    }
}
