package response.recording

/**
 * The recorder's configuration, written as [ResponseRecorderConfig].
 */
typealias RecorderConfig = ResponseRecorderConfig
