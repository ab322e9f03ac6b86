/*
 * Maps each key to a list of values and keeps keys in insertion order, merging new values in only
 * when the subclass's match test finds no stored value they match.
 */
package app.util.multimap

abstract class ListMultiMap<I, T> {
    private val values = LinkedHashMap<I, List<T>>()

    abstract fun T.matchesValue(value: T): Boolean

    fun addValue(id: I, value: T) {
        mergeValues(id, listOf(value))
    }

    // Adds only the given values that match none of the stored values.
    fun mergeValues(id: I, valueList: List<T>) {
        val existingValues = getValuesFor(id) ?: emptyList()

        // New values are checked only against the stored list, not against each other, so merging
        // [b, b] into [a] gives [a, b, b].
        val filteredNewValues: List<T> = valueList.filter { newValue ->
            existingValues.find { item -> newValue.matchesValue(item) } == null
        }
        putValues(id, existingValues + filteredNewValues)
    }

    fun getValuesFor(id: I): List<T>? {
        // An empty stored list reads as null, the same as a missing key.
        return values[id]?.takeUnless { it.isEmpty() }
    }

    fun putValues(id: I, valueList: List<T>) {
        this.values[id] = valueList
    }
}
