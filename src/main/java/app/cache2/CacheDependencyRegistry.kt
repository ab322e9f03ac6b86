package app.cache2

/**
 * Maps dependency ids to CacheDependency entries. On invalidate it looks up the request id and,
 * for each of that entry's key filters, removes every key that cache.keys returns, counting each
 * removal. An unknown id returns 0, and registering an id twice throws. All map access goes
 * through the open getDependencies.
 */
open class CacheDependencyRegistry(private val cache: Cache) : CacheInvalidator {

    private var dependencies: MutableMap<String, CacheDependency> = HashMap()

    override fun invalidate(request: String): Int {
        var invalidated = 0

        getDependencies()[request]?.let {
            it.keyFilters.forEach {
                cache.keys(it!!).forEach {
                    cache.remove(it)
                    invalidated++
                }
            }
        }

        return invalidated
    }

    override fun register(cacheDependency: CacheDependency) {
        if (getDependencies().containsKey(cacheDependency.id)) {
            throw IllegalArgumentException("There is already an item with the key cacheDependency.getId()")
        }

        getDependencies()[cacheDependency.id] = cacheDependency
    }

    open fun getDependencies(): MutableMap<String, CacheDependency> {
        return dependencies
    }
}
