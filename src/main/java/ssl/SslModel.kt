/*
 * Contract for an SSL on/off setting that can be read, observed and reset.
 */
package ssl

import io.reactivex.Observable

interface SslModel {
    fun isEnabled(): Boolean
    fun observeEnabled(): Observable<Boolean>
    fun reset()
}
