package entities

/**
 * One conversation participant as the chat database stores it (table `DatabaseParticipant`, keyed
 * by [subject]). [isLocal] marks the participant using this device; a participant with no display
 * name of its own is shown as "User", the column's default.
 */
data class Participant2(
    val subject: String,
    val isLocal: Boolean,
    val app: String?,
    val role: String?,
    val context: String?,
    val displayName: String = "User",
)
