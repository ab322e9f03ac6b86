/*
 * Formats a second count as 00:SS, padding single digits, so 5 gives 00:05.
 */
package app.mfa.phone

fun Int.formatCountdown(): String = if (this < 10) {
    "00:0$this"
} else {
    "00:$this"
}
