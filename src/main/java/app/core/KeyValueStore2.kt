package app.core

/** Key-value store read by key and type. */
interface KeyValueStore2 {
    fun clear()
    operator fun <T : Any> get(type: Class<T>, key: String): T?
    fun getLong(key: String): Long
    fun getString(key: String): String?
    fun getAll(): Map<String, String> {
        // Implementations that do not override this expose no entries.
        return emptyMap()
    }
}
