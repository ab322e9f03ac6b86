/*
 * Serves the public banking announcements as an HTML string read from mock assets rather than
 * fetched from a server.
 */
package com.valrevan.service.api.mock

import app.resources2.MockAssetManager
import com.valrevan.service.api.ValrevanBankingOnlinePublicAPI
import io.reactivex.Single
class MockValrevanBankingOnlinePublicApi(private val mockAssetManager: MockAssetManager):
    ValrevanBankingOnlinePublicAPI {


    override fun getBbAnnouncementsHtml(): Single<String> {
        // Passes ".html" and "default" as the third and fourth loadSingle arguments, where the
        // channel mock passes nulls, under the ValrevanBankingOnlinePublicApi/getBbAnnouncements
        // path.
        return mockAssetManager.loadSingle(String::class.java, "$FOLDER_NAME_VALREVAN_BANKING_ONLINE_PUBLIC_API/$ASSET_FOLDER_GET_BB_ANNOUNCEMENTS", ".html", "default")
    }

    companion object{
        const val FOLDER_NAME_VALREVAN_BANKING_ONLINE_PUBLIC_API = "ValrevanBankingOnlinePublicApi"

        const val ASSET_FOLDER_GET_BB_ANNOUNCEMENTS = "getBbAnnouncements"
    }
}
