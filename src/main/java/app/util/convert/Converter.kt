/*
 * Generic contract for turning a value of type K into a value of type M.
 */
package app.util.convert

interface Converter<K, M> {
    fun convert(input: K): M
}
