package util

import java.util.Calendar

/**
 * Returns a separate copy of the calendar with the block applied to it; the original is left as is.
 */
fun Calendar.copy(block: Calendar.() -> Unit): Calendar = (clone() as Calendar).apply(block)
