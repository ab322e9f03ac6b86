package repository

import app.core.TimedResponse

/**
 * True when the response holds a receive time, that is when it came back from a fetch.
 */
fun TimedResponse.wasFetched(): Boolean = timeReceived > 0L
