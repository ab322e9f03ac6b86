package versioning

/** The installed app's version: its version code (with versionCodeMajor in the high bits) and name. */
data class AppVersion(
    val versionCode: Long,
    val versionName: String?
)
