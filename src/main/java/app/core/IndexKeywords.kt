package app.core

/**
 * Finds every place each keyword occurs in this text: keyword to the list of its ranges, each a
 * pair of start (inclusive) and end (exclusive) indices. A keyword that does not occur maps to an
 * empty list; an empty keyword is never matched.
 */
fun String.indexKeywords(keywords: List<String>): Map<String, List<Pair<Int, Int>>> =
    keywords.associateWith { keyword ->
        val ranges = mutableListOf<Pair<Int, Int>>()
        if (keyword.isNotEmpty()) {
            var from = indexOf(keyword)
            while (from >= 0) {
                ranges.add(from to from + keyword.length)
                from = indexOf(keyword, from + keyword.length)
            }
        }
        ranges
    }
