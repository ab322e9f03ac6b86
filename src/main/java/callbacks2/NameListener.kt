/*
 * Functional callback interface taking one name string, so a lambda can implement it.
 */
package callbacks2

fun interface NameListener {

    fun onName(name: String)
}
