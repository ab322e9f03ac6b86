// Stands for com.google.gson.typeadapters.RuntimeTypeAdapterFactory (gson-extras), under the package the app bundles it in; hands on to the library class.
package au.com.valrevan.helper.google

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class RuntimeTypeAdapterFactory<T> private constructor(
    private val factory: com.google.gson.typeadapters.RuntimeTypeAdapterFactory<T>
) : TypeAdapterFactory {

    fun <S : T> registerSubtype(type: Class<S>, label: String): RuntimeTypeAdapterFactory<T> {
        factory.registerSubtype(type, label)
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? = factory.create(gson, type)

    companion object {
        fun <T> of(baseType: Class<T>, typeFieldName: String): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(com.google.gson.typeadapters.RuntimeTypeAdapterFactory.of(baseType, typeFieldName))
    }
}
