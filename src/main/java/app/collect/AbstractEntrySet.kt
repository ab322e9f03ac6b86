package app.collect

/**
 * A set of map entries whose membership and removal checks are delegated to
 * [containsEntryElement] and [removeEntryElement].
 *
 * @param E the type of key-value entry elements in the set.
 * @param K the type of keys in the entry elements.
 * @param V the type of values in the entry elements.
 */
internal abstract class AbstractEntrySet<E, K, V> : AbstractMutableSet<E>() where E : Map.Entry<K, V> {
    /**
     * Final, so membership always goes through containsEntryElement; subclasses override that
     * instead.
     */
    final override operator fun contains(element: E): Boolean = containsEntry(element)

    fun containsEntry(element: E): Boolean = containsEntryElement(element)

    /**
     * Tests if the set contains the specified entry.
     */
    abstract fun containsEntryElement(element: Map.Entry<K, V>): Boolean

    /**
     * removeEntryElement takes Map.Entry<*, *>, so implementations must handle entries of any key
     * and value type.
     */
    final override fun remove(element: E): Boolean = removeEntryElement(element)

    /**
     * Removes the specified entry from this set.
     */
    abstract fun removeEntryElement(element: Map.Entry<*, *>): Boolean
}
