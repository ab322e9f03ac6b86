/*
 * Returns byteAmount SecureRandom bytes as lowercase hex, two characters per byte, so 4 bytes give
 * 8 characters and 0 gives an empty string.
 */
package app.util

import java.security.SecureRandom

object RandomHex {

    @JvmStatic
    fun randomHex(byteAmount: Int): String {

        val result = ByteArray(byteAmount)
        SecureRandom().nextBytes(result)

        val builder = StringBuilder()
        for (i in 0 until byteAmount) {
            // Masking stops negative bytes sign-extending. A byte of 0x0A prints as "a" and then
            // gets a leading zero.
            val hex = Integer.toHexString(0xFF and result[i].toInt())
            if (hex.length == 1) {
                builder.append('0')
            }
            builder.append(hex)
        }
        return builder.toString()
    }
}
