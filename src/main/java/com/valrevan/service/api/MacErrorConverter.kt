package com.valrevan.service.api

import analytics2.Analytics
import analytics2.AnalyticsNetworkError

import Gu.a_2

import app.resources2.ErrorConverter

import com.google.gson.JsonParseException
import com.valrevan.service.api.exception.JsonSerialisingMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceErrorConverter
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.exception.NetworkMacServiceThrowable
import com.valrevan.service.api.exception.NoContentThrowable
import com.valrevan.service.api.exception.NoNetworkServiceThrowable
import com.valrevan.service.api.exception.TimeOutNetworkMacServiceThrowable
import com.valrevan.service.api.exception.UnknownMacServiceThrowable

import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.NoSuchElementException

import javax.net.ssl.SSLException

import retrofit2.HttpException

import serialization2.Serializer
import okhttp3.ResponseBody

/**
 * Converts http code and error json to a [MacServiceThrowable], with appropriately mapped errors.
 * Converts internal exceptions to a [MacServiceThrowable]. Can call the
 * [mSslException] when it receives a [SSLException] exception
 */
abstract class MacErrorConverter(protected var serializer: Serializer,
                                 private val mSslException: a_2<Boolean>,
                                 private val analytics: Analytics? = null) : MacServiceErrorConverter, ErrorConverter {

    /**
     * When the http call to the server returned an error, returns a [MacServiceThrowable] with mapped error message
     * implemented by service specific sub tree
     *
     * @param errorResponseJson json string containing the response body of the failed 400 or 500 error to convert
     * @param httpStatusCode  the associated http status code of the failed response
     * @param cause the original throwable
     * @param url the url of the failed request
     * @return the matching [MacServiceThrowable] that was found
     */
    protected abstract fun getThrowableFromError(errorResponseJson: String,
                                                 httpStatusCode: Int,
                                                 cause: Throwable?,
                                                 url: String?): MacServiceThrowable

    /**
     * Provides the kind of error given http status code. Where no kind can be determined, "unknown error" is returned
     *
     * @param code the responses http status code
     * @param errorResponseJson the error response body, used to detect a deprecated api on 426
     */
    open fun getKind(code: Int, errorResponseJson: String?): String {
        // Branches match top-down, so 401, 403, 426 and 429 must stay above the 400..499 range or
        // they would read as "client error".
        return when (code) {
            in 200..299 -> "success"
            401 -> "unauthenticated"
            403 -> "forbidden"
            426 -> {
                // A 426 counts as "upgrade required" only when the body holds API_DEPRECATED_CODE;
                // a null body gives "client error".
                if (errorResponseJson?.contains(API_DEPRECATED_CODE) == true) {
                    "upgrade required"
                } else {
                    "client error"
                }
            }
            429 -> "too many request"
            in 400..499 -> "client error"
            in 500..599 -> "server error"
            else -> "unknown error"
        }
    }

    override fun convert(throwable: Throwable?, url: String?): MacServiceThrowable {
        fun extractMessage(responseBody: ResponseBody?): String? {
            return try {
                // An IOException while reading yields null, which sends the error down the
                // UnknownMacServiceThrowable path.
                responseBody?.string()
            } catch (e: IOException) {
                null
            }
        }

        // Nothing is tracked when analytics is null; a missing url or message is replaced by a
        // placeholder text.
        fun forwardsToAnalytics(httpCode: Int, message: String?, url: String?) {
            AnalyticsNetworkError(httpCode, url ?: "no url", message ?: "no message").let { error ->
                analytics?.trackNetworkError(error)
            }
        }

        fun checkKind(throwable: MacServiceThrowable): MacServiceThrowable {
            return when(throwable.kind) {
                null -> {
                    // Code 0 matches no branch, so the fallback kind is "unknown error".
                    throwable.kind = getKind(0, null)
                    throwable
                }
                else -> throwable
            }
        }

        // SSLException and the socket exceptions are IOException subtypes, so their checks must
        // come before the general IOException branch.
        val serviceThrowable: MacServiceThrowable = when (throwable) {
            is HttpException -> {
                // Every HttpException is reported to analytics, even when its body could not be
                // read.
                extractMessage(throwable.response()?.errorBody()).let { message ->
                    forwardsToAnalytics(throwable.code(), message, url)
                    if (message == null) {
                        val code = throwable.code()
                        val kind = getKind(code, null)
                        UnknownMacServiceThrowable(code, kind, url, throwable)
                    } else getThrowableFromErrorWithChecks(message,
                            throwable.code(),
                            throwable,
                            url)
                }
            }
            is JsonParseException -> JsonSerialisingMacServiceThrowable(cause = throwable,
                    url = url)
            is NoSuchElementException -> NoContentThrowable(throwable, url)
            is SSLException -> {
                // Signals the SSL failure through mSslException before mapping it to a network
                // error.
                mSslException.onNext(true)
                NetworkMacServiceThrowable(MESSAGE_BACKEND_NOT_RESPONDING,
                        MESSAGE_BACKEND_NOT_RESPONDING,
                        throwable,
                        url)
            }
            is IOException -> {
                when (throwable) {
                    is SocketTimeoutException, is SocketException -> {
                        // A plain SocketException is reported the same way as a timeout.
                        TimeOutNetworkMacServiceThrowable(cause = throwable, url = url)
                    }
                    else -> NoNetworkServiceThrowable(throwable, url)
                }
            }
            else -> UnknownMacServiceThrowable(throwable, url)
        }

        // Guarantees a non-null kind for every branch above, including subclass results.
        return checkKind(serviceThrowable)
    }

    override fun convert(body: String, httpStatusCode: Int, cause: Throwable?, url: String?): Throwable {
        fun checkKind(throwable: MacServiceThrowable) : MacServiceThrowable {
            return when(throwable.kind) {
                null -> {
                    // Uses the real status code and body, so a deprecated 426 still becomes
                    // "upgrade required".
                    throwable.kind = getKind(httpStatusCode, body)
                    throwable
                }
                else -> throwable
            }
        }

        return checkKind(getThrowableFromError(body, httpStatusCode, cause, url))
    }

    /**
     * Same as the public convert, but typed as MacServiceThrowable for the HttpException path.
     */
    private fun getThrowableFromErrorWithChecks(body: String, httpStatusCode: Int, cause: Throwable?, url: String?) : MacServiceThrowable {
        fun checkKind(throwable: MacServiceThrowable) : MacServiceThrowable {
            return when(throwable.kind) {
                null -> throwable.also {
                    throwable.kind = getKind(httpStatusCode, body)
                }
                else -> throwable
            }
        }

        return checkKind(getThrowableFromError(body, httpStatusCode, cause, url))
    }

    companion object {
        /**
         * Shown as both message and title when the SSL handshake fails.
         */
        const val MESSAGE_BACKEND_NOT_RESPONDING =
                "Unfortunately, we are unable to reach our server. Please try again later"
        const val MESSAGE_NO_INTERNET_CONNECTION_FOUND = "No internet connection found"
        const val ACCOUNT_OTP_LOCKED = "ACCOUNT_OTP_LOCKED"
        const val PAYMENT_DECLINED = "paymentDeclined"
        const val API_DEPRECATED_CODE = "API_DEPRECATED"
    }
}
