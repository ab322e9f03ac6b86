package app.text

import app.core.BsbFormatter

/**
 * The initials an avatar shows for a name: the first letters of its first and last words
 * ("mary ann lee" gives "ML"), one letter for a one-word name, and null for a blank or missing name.
 */
fun getInitials(name: String?): String? = BsbFormatter.initials(name, true).ifEmpty { null }
