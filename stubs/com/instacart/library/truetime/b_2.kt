// Stands for truetime-android's result of one SNTP request (which Maven Central does not serve), under a renamed name: the network time and the device time taken with it.
package com.instacart.library.truetime

class b_2(private val sntpTime: Long, private val deviceTime: Long) {
    /** The device clock when the answer came, in milliseconds. */
    fun c(): Long = deviceTime

    /** The network time of the answer, in milliseconds. */
    fun d(): Long = sntpTime
}
