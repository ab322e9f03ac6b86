/*
 * Serves as an OkHttp CookieJar that stores the latest cookies from responses whose URL text
 * contains payment-requests. It releases them to the next matching request, with the map itself as
 * the lock.
 */
package app.api

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

// Keeps cookies only for payment request URLs and hands them out once.
class PaymentCookieJar(private val mCookieStore: HashMap<String, List<Cookie>> = hashMapOf()) : CookieJar {
    /**
     * This is a substring test on the whole URL, so the host, path or query can trigger a match.
     */
    private fun isPaymentRequestUrl(url: HttpUrl) = url.toString().contains(PAYMENT_REQUESTS_PATH)

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        if (isPaymentRequestUrl(url)) {
            synchronized(mCookieStore) { mCookieStore[PAYMENT_REQUESTS_PATH] = cookies }
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies: MutableList<Cookie> = mutableListOf()
        if (isPaymentRequestUrl(url)) {
            synchronized(mCookieStore) { mCookieStore[PAYMENT_REQUESTS_PATH]?.apply {
                if (isNotEmpty()) {
                    cookies.addAll(this)
                    // This empties the whole map, so later requests get nothing until a response
                    // saves cookies again.
                    mCookieStore.clear()
                }
            } }
        }
        return cookies
    }

    companion object {
        private const val PAYMENT_REQUESTS_PATH = "payment-requests"
    }
}
