/*
 * Contract for turning objects into strings and back, with the target class given explicitly.
 */
package serialization2

interface Serializer {
    fun <T> serialize(obj: T): String
    fun <T> deserialize(item: Class<T>, content: String): T
}
