package app.resources2

import logging.Logger
import response.recording.RecordedResponseLoader
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Dynamic proxy handler that captures API method arguments before invoking the target
 */
class ArgumentCapturingProxy<T : Any>(private val target: T, private val targetInterface: Class<T>) : InvocationHandler {
    
    /**
     * args is null when the method takes no parameters.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
        // Capture arguments if available
        args?.let { arguments ->
            if (arguments.isNotEmpty()) {
                // Capture failures are logged and swallowed, so the real call always proceeds.
                try {
                    RecordedResponseLoader.setPendingArgs(*arguments)
                    Logger.tag("MockApiProxy").info("Captured ${arguments.size} arguments for ${targetInterface.simpleName}.${method.name}")
                } catch (e: Exception) {
                    Logger.tag("MockApiProxy").exception(e, "Failed to capture arguments for ${method.name}")
                }
            }
        }
        
        // Method.invoke wraps the target's exceptions in InvocationTargetException. Rethrowing the
        // cause gives callers the original exception.
        try {
            // Invoke the actual method on the target service
            return method.invoke(target, *(args ?: emptyArray<Any>()))
        } catch (e: Exception) {
            // Unwrap the reflection exception
            throw e.cause ?: e
        }
    }
    
    companion object {
        /**
         * Creates a proxy that wraps the target service and captures all method calls
         */
        fun <T : Any> wrap(target: T, targetInterface: Class<T>): T {
            // targetInterface must be an interface, or newProxyInstance throws
            // IllegalArgumentException. The cast holds because the proxy implements exactly that
            // interface.
            @Suppress("UNCHECKED_CAST")
            return Proxy.newProxyInstance(
                targetInterface.classLoader,
                arrayOf(targetInterface),
                ArgumentCapturingProxy(target, targetInterface)
            ) as T
        }
    }
}
