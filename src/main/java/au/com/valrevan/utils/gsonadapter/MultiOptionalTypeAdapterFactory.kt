/*
 * Gives Gson an adapter for parameterized DualValueHolder types by pulling out their two type
 * arguments and passing them to DualValueHolderTypeAdapter. For any other type it returns null, so
 * Gson keeps searching its other factories.
 */
package au.com.valrevan.utils.gsonadapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import pair.DualValueHolder
import pair.DualValueHolderTypeAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class MultiOptionalTypeAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        val typeImplementation: Type = typeToken.type
        // A raw DualValueHolder without type arguments is not a ParameterizedType, so it also
        // falls through to null.
        if (DualValueHolder::class.java == typeToken.rawType && typeImplementation is ParameterizedType) {
            val keyTypeToken = TypeToken.get(typeImplementation.actualTypeArguments[0])
            val valueTypeToken = TypeToken.get(typeImplementation.actualTypeArguments[1])

            @Suppress("UNCHECKED_CAST")
            return DualValueHolderTypeAdapter(gson, keyTypeToken, valueTypeToken) as TypeAdapter<T>
        }

        return null
    }

}
