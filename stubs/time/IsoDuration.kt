// Stands for org.threeten.bp.Duration.
package time

/**
 * ThreeTenBP's Duration under a renamed name, for the Kotlin files that use it: parse reads an ISO-8601
 * duration such as "PT90M" and throws DateTimeParseException on other text.
 */
typealias IsoDuration = org.threeten.bp.Duration
