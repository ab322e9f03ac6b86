/*
 * Single-method callback that receives a percentage as a Float when it changes.
 */
package au.com.valrevan.widget

interface PercentageListener {
    fun onPercentageChanged(percentage: Float)
}
