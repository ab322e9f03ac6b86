package app.errors

/**
 * The service offered no challenge channel for the activity. The MFA challenge maps it to
 * [ServiceErrorCode.CHANNEL_NOT_AVAILABLE].
 */
class ChannelNotAvailable : Exception("No challenge channel is available")
