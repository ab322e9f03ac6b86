/*
 * Callback that passes a single string result.
 */
package au.com.valrevan.widget

interface StringCallback {
    fun onResult(string: String)
}
