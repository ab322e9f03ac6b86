package app.network2

// Common implementation for the usual "Double-check locking" pattern
// that can be used solely when the result creation requires a single argument
//
// Usage: Expose getInstance(arg), configured with 3 functions
//  1. [creator]:
//      Called with arg to create instance if there's no cached instance.
//  2. [destroyer]:
//      Called when cached instance is invalid.
//  3. [argPredicate]:
//      Called to determine if the given arg invalidates the cached instance.
//
open class ArgumentSingletonHolder<T : Any, in A>(
    private val creator: (A) -> T,
    private val destroyer: ((T) -> Unit)? = null,
    private val argPredicate: (A?, A?) -> Boolean = { oldArg: A?, newArg: A? -> oldArg != null && oldArg != newArg }
) {
    @Volatile
    private var instance: T? = null

    @Volatile
    private var arg: A? = null
    private var inputCreator: ((A) -> T)? = creator

    fun getInstance(arg: A): T {
        // With the default predicate the first call never clears, because the old arg is null. A
        // later call with a different arg destroys and rebuilds the instance.
        if (argPredicate(this.arg, arg)) {
            clearInstance()
        }
        return getOrCreate(arg)
    }

    fun clearInstance() = synchronized(this) {
        instance?.let { destroyer?.invoke(it) }
        instance = null
        // Restores the creator so the next getOrCreate can build again.
        inputCreator = creator
    }

    // Ignores the cached arg and returns any existing instance, even if it was built with a
    // different argument.
    fun getOrCreate(arg: A): T {
        // only runs if value is non-null, avoids synchronized block
        instance?.let { return it }

        // double-check locking pattern
        return synchronized(this) {
            when (val value = instance) {
                null -> {
                    // wipe the creator, leaving no reference
                    val creatorLocal = checkNotNull(inputCreator)
                    val createdInstance = creatorLocal(arg)
                    instance = createdInstance
                    // Recorded so the next getInstance call can compare it against the new
                    // argument.
                    this.arg = arg
                    inputCreator = null
                    createdInstance
                }
                else -> value
            }
        }
    }
}
