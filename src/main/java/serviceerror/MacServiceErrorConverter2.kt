package serviceerror

/**
 * The converter the channel, quick view, production and ThreeFa APIs take, written as
 * [MfaErrorConverter].
 */
typealias MacServiceErrorConverter2 = MfaErrorConverter
