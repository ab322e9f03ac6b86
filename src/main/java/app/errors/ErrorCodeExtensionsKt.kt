/*
 * Groups ServiceErrorCode values into two fixed sets and exposes membership checks on each set as
 * extension functions on the enum.
 */
package app.errors

private val limitErrorCodes = setOf(
    ServiceErrorCode.LIMIT_EXCEEDED,
    ServiceErrorCode.R2,
    ServiceErrorCode.R3,
    ServiceErrorCode.R6,
    ServiceErrorCode.R7,
    ServiceErrorCode.R8,
)

private val mboErrorCodes = setOf(
    ServiceErrorCode.MBO_001,
    ServiceErrorCode.MBO_002,
    ServiceErrorCode.MBO_004
)

fun ServiceErrorCode.isMboError() = mboErrorCodes.contains(this)

/**
 * True only for the six constants listed in limitErrorCodes.
 */
fun ServiceErrorCode.isLimitError() = limitErrorCodes.contains(this)
