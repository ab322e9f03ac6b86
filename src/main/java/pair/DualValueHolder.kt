/*
 * Serializable holder for a value read as either of two types, plus the chosen one.
 */
package pair

import java.io.Serializable

open class DualValueHolder<A, B> : Serializable {
    var value: Any? = null
    var firstValue: A? = null
    var secondValue: B? = null

    override fun toString(): String {
        return "${javaClass.simpleName}(obj=$value, objA:$firstValue, objB:$secondValue)"
    }
}
