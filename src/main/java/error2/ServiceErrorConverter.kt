package error2

/**
 * The Apigee client's error converter, written as [MacServiceErrorConverter2].
 */
typealias ServiceErrorConverter = MacServiceErrorConverter2
