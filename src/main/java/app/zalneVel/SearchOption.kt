/*
 * One option group: an optional header, item pairs and optional highlighted index pairs.
 */
package app.zalneVel

data class SearchOption(
    val header: String?,
    val items: List<Pair<String, String?>>,
    val highLightedIndexes: List<Pair<Int, Int>>?,
)
