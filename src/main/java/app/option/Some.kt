/*
 * Present Option holding one value; equality and hash follow that value, so Some(1) equals
 * Some(1).
 */
package app.option

class Some<out T>(private val value: T) : Option<T>() {

    override fun getValue(): T? = value

    override fun getOrNull(): T? = value

    fun requireValue() = value

    override fun equals(other: Any?): Boolean = this === other || other is Some<*> && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "Some($value)"
}
