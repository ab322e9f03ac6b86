/*
 * Formats a date as readable local date and time text, followed by a space and its UTC ISO string.
 */
package app.termdeposit.instruction

import app.datetime.AuEastDateTime

internal fun AuEastDateTime.maturityDateLabel(): String =
    formatWithPattern("dd MMM yyyy, h:mma") + " " + getUtcIsoString()
