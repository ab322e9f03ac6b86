/*
 * Callback contract that receives a TpaActivity to act on.
 */
package app.tpa

import au.com.valrevan.banking.tpa.TpaActivity

interface TpaActivityCallback {
    fun handle(activity: TpaActivity)
}
