/*
 * Calls the block with both values only when neither is null; otherwise nothing runs.
 */
package app.util3

object BothNotNull {
    fun <T1 : Any, T2 : Any> ifBothNotNull(
        value1: T1?,
        value2: T2?,
        bothNotNull: (value1: T1, value2: T2) -> Unit)
    {
        if (value1 != null && value2 != null) {
            bothNotNull(value1, value2)
        }
    }
}
