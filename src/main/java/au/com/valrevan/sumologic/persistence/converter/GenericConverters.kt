/*
 * Lets Room store a string map in a single text column by turning it into JSON with Gson on write
 * and parsing it back on read.
 */
package au.com.valrevan.sumologic.persistence.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class GenericConverters {
  private val gson = Gson()

  @TypeConverter
  fun fromMap(value: String): Map<String, String> {
    // The anonymous TypeToken subclass keeps the Map type arguments that erasure would otherwise
    // drop.
    val listType = object : TypeToken<Map<String, String>>() {}.type
    return gson.fromJson(value, listType)
  }

  @TypeConverter
  fun toMap(data: Map<String, String>): String = gson.toJson(data)
}
