/*
 * Declares fetching a token through an Activity and reading a held one.
 */
package app.token

import android.app.Activity
import io.reactivex.Single

interface TokenProvider {

    fun fetchToken(activity: Activity): Single<String>
    fun getToken(): String?
}
