/*
 * Callbacks reporting that a flow finished or needs reloading.
 */
package twofa

interface TwoFaActions {

    fun onComplete()

    fun onReload()
}
