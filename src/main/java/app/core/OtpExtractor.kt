/*
 * Returns the first run of exactly six consecutive digits in the text, or null if there is none.
 */
package app.core

import java.util.Scanner

object OtpExtractor {
    fun extractOtp(smsText: String): String? {
        val scanner = Scanner(smsText).useDelimiter("\\D+")
        while (scanner.hasNext()) {
            val token = scanner.next()
            if (token != null && token.length == 6) {
                return token
            }
        }
        return null
    }
}
