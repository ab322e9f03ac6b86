/*
 * Retrofit endpoint that fetches the public announcement document as one string through an RxJava
 * Single.
 */
package com.valrevan.service.api

import io.reactivex.Single
import retrofit2.http.GET

interface ValrevanBankingOnlinePublicAPI {

    @GET("announcements/api/v1/public/file/mbo/valrevan/mobile/announcement")
    fun getBbAnnouncementsHtml(): Single<String>
}
