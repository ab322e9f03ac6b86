package app.util

import repository.titleCaseWords

/**
 * The initials of a name as the result rows draw them in place of a logo ("Jane Citizen" gives
 * "JC"): the same initials a transaction gives for its payee.
 */
fun initialsOf(name: String): String = titleCaseWords(name)
