package common

import app.util3.normalizeText as titleCase

/** The name forms the new-to-bank texts show: each word in title case; null stays null. */
fun String?.normalizeText(): String? = titleCase()
