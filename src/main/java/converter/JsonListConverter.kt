package converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a list of texts in one text column of the chat database as a JSON array, and reads it
 * back.
 */
object JsonListConverter {
    private val gson = Gson()
    private val stringListType = object : TypeToken<List<String>>() {}.type

    /** The list as a JSON array ("[\"a\",\"b\"]"). */
    @JvmStatic
    fun fromList(list: List<String>): String = gson.toJson(list)

    /** The list a JSON array holds; an empty text gives an empty list. */
    @JvmStatic
    fun fromString(value: String): List<String> =
        if (value.isEmpty()) emptyList() else gson.fromJson(value, stringListType)
}
