package persistent.collections

//marker interfaces

/**
 * Immutable collection
 * Persistent collections implement this.
 * They should also never mutate or be mutable versions that convert to immutable
 * */
interface ImmutableCollection<out E> : Collection<E>
