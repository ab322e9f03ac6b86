/*
 * Holds a fetch time, a limit, an offset and an index together.
 */
package app.chat6

data class BatchInfo(
    val fetchTime: Long,
    val limit: Int,
    val offset: Int,
    val index: Int,
)
