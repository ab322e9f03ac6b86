package app.errors

/**
 * Rolling codes are switched off and the rolling code was the only channel offered. The MFA
 * challenge maps it to [ServiceErrorCode.DISABLE_ROLLING_CODE_ERROR].
 */
class DisableRollingCodeError : Exception("Rolling code challenges are disabled")
