package app.cache2

/**
 * Names a request and the cached keys it makes stale: after the request with this id, every cache
 * key that starts with one of keyFilters is removed.
 */
class CacheDependency private constructor(
    val id: String,
    val keyFilters: List<String>,
) {

    class Builder(private val id: String) {
        private val keyFilters = mutableListOf<String>()

        fun dependsOn(keyFilter: String): Builder {
            keyFilters.add(keyFilter)
            return this
        }

        fun build(): CacheDependency = CacheDependency(id, keyFilters.toList())
    }
}
