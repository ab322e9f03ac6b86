/*
 * Contract for choosing mock responses: an enabled check and Selection2 dispatch.
 */
package app.resources2

interface RequestSelector {

    fun isEnabled(): Boolean
    fun dispatch(selection: Selection2)
}
