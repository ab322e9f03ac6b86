/*
 * Empty Option singleton whose accessors return null for any T.
 */
package app.option

object None : Option<Nothing>() {

    override fun getValue(): Nothing? = null

    override fun getOrNull(): Nothing? = null

    override fun toString(): String = "None"
}
