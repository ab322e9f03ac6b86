/*
 * Reads JSON that may hold either of two types into a DualValueHolder, and writes back only its
 * chosen value. read parses the input once into a JsonElement tree and scores that tree against
 * the raw class of each TypeToken with getMatch. A positive score leads to deserializing it
 * through the same Gson into firstValue or secondValue. The higher score decides which one becomes
 * value, and A wins ties.
 */
package pair

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class DualValueHolderTypeAdapter<A, B>(
    private val gson: Gson,
    private val typeTokenA: TypeToken<A>,
    private val typeTokenB: TypeToken<B>
) : TypeAdapter<DualValueHolder<A, B>>() {

    /**
     * Builds the JSON names a class can carry: each declared field's SerializedName value, or else
     * its field name, followed by the names from every superclass up the chain.
     */
    private fun Class<*>.collectFieldNames(): List<String> {
        val allFields = arrayListOf<String>()
        val superclass = this.superclass?.collectFieldNames() ?: emptyList()
        allFields.addAll(this.declaredFields.map { field ->
            if (field.isAnnotationPresent(SerializedName::class.java)) {
                val annotation = field.getAnnotation(SerializedName::class.java)
                annotation.value
            } else {
                field.name
            }
        })
        return allFields.plus(superclass)
    }

    private fun readJsonElement(reader: JsonReader): JsonElement {
        // Gson's JsonElement adapter reads the next value of any kind, so the stream is consumed
        // once and the resulting tree can be tested against both types.
        val elementAdapter: TypeAdapter<out JsonElement> = gson.getAdapter(JsonElement::class.java)
        return elementAdapter.read(reader)
    }

    private fun getJsonObjectKeys(element: JsonElement): List<String>? {
        return if (element is JsonObject) element.entrySet().map { it.key } else null
    }

    private fun Class<*>.isCollection(): Boolean {
        // Map does not extend Collection, so maps fall through to the separate Map check in
        // getMatch.
        return this.isArray || Collection::class.java.isAssignableFrom(this)
    }

    private fun Class<*>.isRawJsonType(): Boolean {
        val primitiveClasses = setOf(
            Boolean::class.javaObjectType.name,
            Int::class.javaObjectType.name,
            Long::class.javaObjectType.name,
            Float::class.javaObjectType.name,
            Double::class.javaObjectType.name
        )
        // Strings count as raw through CharSequence, so they match JSON string primitives along
        // with numbers and booleans.
        return this.isPrimitive
                || Number::class.java.isAssignableFrom(this)
                || Boolean::class.java.isAssignableFrom(this)
                || CharSequence::class.java.isAssignableFrom(this)
                || primitiveClasses.contains(this.name)
    }

    // Scores how well the element fits the type: 1 for a structural match, the number of
    // matching keys for plain objects, -1 when it does not fit.
    private fun getMatch(element: JsonElement, targetType: Class<*>): Int {
        // Branches are tried in order, and a JSON null matches none of them, so it scores -1 for
        // both types.
        when {
            targetType.isCollection() && element.isJsonArray -> {
                return 1
            }
            targetType.isRawJsonType() && element.isJsonPrimitive -> {
                return 1
            }
            Map::class.java.isAssignableFrom(targetType) && element.isJsonObject -> {
                return 1
            }
            !targetType.isCollection() && !targetType.isRawJsonType() && element.isJsonObject -> {
                val fieldNames = targetType.collectFieldNames()
                // Example: a target with fields id and name scores 1 against {"id":1,"x":2}, but 0
                // against {"x":2}, which the read methods treat as no match.
                return getJsonObjectKeys(element)?.filter { it in fieldNames }?.size ?: -1
            }
            else -> return -1
        }
    }

    private fun readFirstValue(dualValueHolder: DualValueHolder<A, B>, element: JsonElement): Int {
        return try {
            val match = getMatch(element, typeTokenA.rawType)
            // Only a positive score triggers deserialization; if getMatch or fromJson throws, the
            // catch returns -1 and firstValue stays null.
            if (match > 0) {
                dualValueHolder.firstValue = gson.fromJson(element, typeTokenA.type)
            }
            match
        } catch (e: Throwable) {
            -1
        }
    }

    private fun readSecondValue(dualValueHolder: DualValueHolder<A, B>, element: JsonElement): Int {
        return try {
            val match = getMatch(element, typeTokenB.rawType)
            if (match > 0) {
                dualValueHolder.secondValue = gson.fromJson(element, typeTokenB.type)
            }
            match
        } catch (e: Throwable) {
            -1
        }
    }

    override fun read(reader: JsonReader): DualValueHolder<A, B> {
        val dualValueHolder = DualValueHolder<A, B>()
        with(readJsonElement(reader)) {
            val matchA = readFirstValue(dualValueHolder, this)
            val matchB = readSecondValue(dualValueHolder, this)
            with(dualValueHolder) {
                // When both types could be read, the better-scoring one wins
                value = when {
                    // Equal scores of 2 and 2 pick firstValue; when neither type was read, value
                    // ends up null.
                    firstValue != null && secondValue != null -> if (matchA >= matchB) firstValue else secondValue
                    firstValue != null -> firstValue
                    else -> secondValue
                }
                return dualValueHolder
            }
        }
    }

    override fun write(writer: JsonWriter, dualValueHolder: DualValueHolder<A, B>?) {
        val value = dualValueHolder?.value
        if (value != null) {
            // The runtime class of value drives gson.toJson, and the result is inserted as raw
            // JSON; a null holder or a null value writes JSON null.
            writer.jsonValue(gson.toJson(value))
        } else {
            writer.nullValue()
        }
    }

    companion object
}
