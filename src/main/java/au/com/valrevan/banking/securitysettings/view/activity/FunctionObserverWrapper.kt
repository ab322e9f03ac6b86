/*
 * Lets a plain (T) -> Unit be used wherever an androidx Observer is needed: onChanged forwards
 * each value to the wrapped function.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer wrapper around a Kotlin function; equality and hash code follow the wrapped function.
 */
internal class FunctionObserverWrapper<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // The match is on any Observer that is also a FunctionAdapter, not only this class, so a
        // wrapper built elsewhere around the same function counts as equal, and hashCode uses the
        // same delegate to stay consistent.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
