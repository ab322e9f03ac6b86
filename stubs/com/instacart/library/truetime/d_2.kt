// Stands for com.instacart.library.truetime.TrueTime (truetime-android, which Maven Central does not serve), under a renamed name: a small SNTP client that keeps the offset between network time and the device clock.
package com.instacart.library.truetime

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Date

/**
 * Network time. [e] asks an NTP server once and keeps how far the device clock is from it; after
 * that [h] gives the device time corrected by that offset.
 */
class d_2 private constructor() {

    /** TrueTime.initialize: asks the NTP server and keeps the clock offset. */
    @Throws(IOException::class)
    fun e() {
        val buffer = ByteArray(NTP_PACKET_SIZE)
        buffer[0] = (NTP_MODE_CLIENT or (NTP_VERSION shl 3)).toByte()
        DatagramSocket().use { socket ->
            socket.soTimeout = TIMEOUT_MS
            val address = InetAddress.getByName(NTP_HOST)
            val requestTime = System.currentTimeMillis()
            writeTimestamp(buffer, TRANSMIT_TIME_OFFSET, requestTime)
            socket.send(DatagramPacket(buffer, buffer.size, address, NTP_PORT))
            val response = DatagramPacket(buffer, buffer.size)
            socket.receive(response)
            val responseTime = System.currentTimeMillis()
            val receiveTime = readTimestamp(buffer, RECEIVE_TIME_OFFSET)
            val transmitTime = readTimestamp(buffer, TRANSMIT_TIME_OFFSET)
            if (transmitTime == 0L) throw IOException("NTP server sent no time")
            offsetMs = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2
        }
    }

    companion object {
        private const val NTP_HOST = "time.google.com"
        private const val NTP_PORT = 123
        private const val NTP_PACKET_SIZE = 48
        private const val NTP_MODE_CLIENT = 3
        private const val NTP_VERSION = 3
        private const val RECEIVE_TIME_OFFSET = 32
        private const val TRANSMIT_TIME_OFFSET = 40
        private const val TIMEOUT_MS = 30_000
        private const val SECONDS_1900_TO_1970 = 2_208_988_800L

        private val instance = d_2()

        @Volatile
        private var offsetMs: Long? = null

        /** TrueTime.build. */
        @JvmStatic
        fun c(): d_2 = instance

        /** TrueTime.isInitialized. */
        @JvmStatic
        fun g(): Boolean = offsetMs != null

        /** TrueTime.now: fails when no network time has been had yet. */
        @JvmStatic
        fun h(): Date {
            val offset = offsetMs ?: throw IllegalStateException("You need to call init() on TrueTime at least once.")
            return Date(System.currentTimeMillis() + offset)
        }

        private fun readTimestamp(buffer: ByteArray, offset: Int): Long {
            var seconds = 0L
            var fraction = 0L
            for (i in 0 until 4) seconds = (seconds shl 8) or (buffer[offset + i].toLong() and 0xff)
            for (i in 4 until 8) fraction = (fraction shl 8) or (buffer[offset + i].toLong() and 0xff)
            if (seconds == 0L && fraction == 0L) return 0L
            return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L
        }

        private fun writeTimestamp(buffer: ByteArray, offset: Int, timeMs: Long) {
            val seconds = timeMs / 1000 + SECONDS_1900_TO_1970
            val fraction = (timeMs % 1000) * 0x100000000L / 1000
            for (i in 0 until 4) buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            for (i in 0 until 4) buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }
}
