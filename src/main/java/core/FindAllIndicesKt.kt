package core

/**
 * The start and end (exclusive) of every occurrence of [keyWords] in [text], ignoring case, in
 * order. Occurrences do not overlap; a blank [keyWords] matches nothing.
 */
fun findAllIndices(text: String, keyWords: String): List<Pair<Int, Int>> {
    if (keyWords.isBlank()) return emptyList()
    val indices = mutableListOf<Pair<Int, Int>>()
    var start = text.indexOf(keyWords, ignoreCase = true)
    while (start >= 0) {
        val end = start + keyWords.length
        indices.add(start to end)
        start = text.indexOf(keyWords, end, ignoreCase = true)
    }
    return indices
}
