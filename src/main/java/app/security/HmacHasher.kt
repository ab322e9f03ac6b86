package app.security

import android.content.Context
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * HMAC-SHA256 of a string under a string key, as lower-case hex. It is built from a Context like the
 * other shared holders; the hash itself reads no Android state.
 */
class HmacHasher(@Suppress("UNUSED_PARAMETER") context: Context) {

    fun hashStringWithHmac(value: String, key: String): String {
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), ALGORITHM))
        return mac.doFinal(value.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

    private companion object {
        const val ALGORITHM = "HmacSHA256"
    }
}
