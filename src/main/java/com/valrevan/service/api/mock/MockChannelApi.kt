package com.valrevan.service.api.mock

import android.content.Context
import app.resources2.MockAssetManager
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.mock.randomise.AutoValueRandomiser
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * ChannelServicesAPI backed by asset responses. Every call loads the asset under
 * "ChannelApi/<method name>" through [mockAssetManager] and hands it back as the type the method
 * returns; the arguments are not read, so overloads of one name share their folder. [mac] is the
 * MAC of the account the mock environment was started with.
 */
class MockChannelApi @JvmOverloads constructor(
    private val mockAssetManager: MockAssetManager,
    private val autoValueRandomiser: AutoValueRandomiser = AutoValueRandomiser(),
    private val context: Context? = null,
    val mac: String? = null
) : ChannelServicesAPI by Proxy.newProxyInstance(
    ChannelServicesAPI::class.java.classLoader,
    arrayOf(ChannelServicesAPI::class.java),
    AssetResponder(mockAssetManager)
) as ChannelServicesAPI {

    /**
     * Answers each interface call from "ChannelApi/<method name>": a Single or Observable with the
     * asset parsed as its element type, a Completable with the asset's completion or error.
     */
    private class AssetResponder(private val mockAssetManager: MockAssetManager) : InvocationHandler {

        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
            if (method.declaringClass == Any::class.java) {
                return when (method.name) {
                    "equals" -> proxy === args?.firstOrNull()
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> MockChannelApi::class.java.simpleName
                }
            }
            val folderName = "$FOLDER_NAME_CHANNEL_API/${method.name}"
            return when (method.returnType) {
                Completable::class.java -> mockAssetManager.loadCompletable(folderName)
                Single::class.java -> mockAssetManager.loadSingle(elementClass(method.genericReturnType), folderName)
                Observable::class.java ->
                    mockAssetManager.loadObservable(elementClass(method.genericReturnType), folderName, null).toObservable()
                else -> throw UnsupportedOperationException("${method.name} returns ${method.returnType.simpleName}")
            }
        }

        /** The class of the element a Single<T> or Observable<T> carries, e.g. List for Single<List<X>>. */
        @Suppress("UNCHECKED_CAST")
        private fun elementClass(returnType: Type): Class<Any> =
            rawClass((returnType as ParameterizedType).actualTypeArguments[0]) as Class<Any>

        private fun rawClass(type: Type): Class<*> = when (type) {
            is Class<*> -> type
            is ParameterizedType -> rawClass(type.rawType)
            is WildcardType -> rawClass(type.upperBounds[0])
            else -> Any::class.java
        }
    }

    companion object {
        const val FOLDER_NAME_CHANNEL_API = "ChannelApi"
    }
}
