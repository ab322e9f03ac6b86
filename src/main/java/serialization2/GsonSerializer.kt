/*
 * Implements Serializer by passing both directions to a Gson instance, which is
 * default-constructed unless one is supplied.
 */
package serialization2

import com.google.gson.Gson

class GsonSerializer(private val gson: Gson = Gson()) : Serializer {
    override fun <T> serialize(obj: T): String = gson.toJson(obj)
    override fun <T> deserialize(item: Class<T>, content: String): T = gson.fromJson(content, item)
}
