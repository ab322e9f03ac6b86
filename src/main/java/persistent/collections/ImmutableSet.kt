package persistent.collections

/**
 * Immutable set of elements
 * */
interface ImmutableSet<out E> : Set<E>, ImmutableCollection<E>
