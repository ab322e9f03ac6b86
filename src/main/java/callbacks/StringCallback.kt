/*
 * Callback contract that receives one String value through accept.
 */
package callbacks

interface StringCallback {
    fun accept(id: String)
}
