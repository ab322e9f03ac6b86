package repository

import app.core.TimedResponse
import app.core.isUpToDate

/**
 * True while the response is still within its cache time (what the lists call "up to date"), so
 * no last-refresh time needs showing for it.
 */
fun TimedResponse?.isCached(): Boolean = isUpToDate()
