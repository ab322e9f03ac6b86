package app.storage.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Stores a map column as JSON text; fromMap and toMap are inverses, so stored rows read back. */
object JsonConverter {
    private val gson = Gson()

    @TypeConverter
    @JvmStatic
    fun fromMap(map: Map<String, String>): String = gson.toJson(map)

    @TypeConverter
    @JvmStatic
    fun toMap(json: String): Map<String, String> =
        gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
}
