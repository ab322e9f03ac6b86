/*
 * Pairs the milliseconds left on a countdown with its progress percentage.
 */
package au.com.valrevan.repository.mfa.model

data class ClockProgress(
        val timeRemainingInMillis: Long,
        val currentPercentageProgress: Float
)
