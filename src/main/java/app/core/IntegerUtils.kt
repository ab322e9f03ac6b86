package app.core

/**
 * Ensures that a counter does not overflow when converted to an Int.
 *
 * @return The number clamped to the integer range
 */
fun Long.clampToInt(): Int {
    return when {
        this > Int.MAX_VALUE -> Int.MAX_VALUE
        this < Int.MIN_VALUE -> Int.MIN_VALUE
        else -> toInt()
    }
}

/**
 * 1 to 20 are handled directly. Above that the last digit decides, except that 11 to 13 of each
 * hundred take th, e.g. 23 gives 23rd, 113 gives 113th, 0 gives 0th.
 */
fun Int.ordinalNumber() = toString() + when {
	this == 1 -> "st"
	this == 2 -> "nd"
	this == 3 -> "rd"
	this in 4..20 -> "th"
	this % 100 in 11..13 -> "th"
	this % 10 == 1 -> "st"
	this % 10 == 2 -> "nd"
	this % 10 == 3 -> "rd"
	else -> "th"
}
