// Stands for org.threeten.bp.OffsetTime.
package datetime

/**
 * ThreeTen backport's OffsetTime under a renamed name (the time of day before which a PayTo
 * payment is not executed); values pass both ways unchanged.
 */
typealias NotExecutedBeforeDate = org.threeten.bp.OffsetTime
