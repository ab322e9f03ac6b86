package persistent.collections

/**
 * Immutable set of elements, as persistentSet() hands out.
 */
interface PersistentSet<out E> : ImmutableSet<E>
