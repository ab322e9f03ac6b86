package authenticator.ui

/**
 * This is separate from UserBusinessChannel, which is the type ChannelProfile.businessChannel
 * takes.
 */
internal enum class BusinessChannel {
    PB,
    BB,
}
