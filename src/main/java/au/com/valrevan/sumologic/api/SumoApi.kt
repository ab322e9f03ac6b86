/*
 * Declares a Retrofit POST call that substitutes the key argument into the receiver path and sends
 * the body as is; the returned Completable only reports completion or an error.
 */
package au.com.valrevan.sumologic.api

import io.reactivex.Completable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SumoApi {

    companion object {
        const val SUMO_END_POINT = "https://collectors.au.sumologic.com/"
    }

    @POST("receiver/v1/http/{key}")
    fun pushSumoEvent(@Path("key") key: String, @Body requestbody: RequestBody): Completable
}
