/*
 * Removes newline and tab characters from a string, keeping everything else.
 */
package app.login2

fun String.stripNewlinesAndTabs(): String = toCharArray().filterNot { it == '\n' || it == '\t' }.joinToString("")
