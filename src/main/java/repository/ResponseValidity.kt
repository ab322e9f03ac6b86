package repository

import app.core.TimedResponse

/** A response is valid when there is one and it carries no errors. */
fun isValid(response: TimedResponse?): Boolean = response != null && response.errorList.isEmpty()
