/*
 * Callback contract that receives a single Int id through accept.
 */
package callbacks

interface IdCallback {
    fun accept(id: Int)
}
