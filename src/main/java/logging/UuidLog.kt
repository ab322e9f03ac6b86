package logging

import app.chat.log.lastPart
import java.util.UUID

/**
 * The short form of an id written in the logs: the last group of its hex digits.
 */
fun UUID.compactUuid(): String = lastPart()

@JvmName("compactUuidOf")
fun compactUuid(id: UUID): String = id.compactUuid()

/** A new random id for a queued item. */
fun newUuid(): UUID = UUID.randomUUID()
