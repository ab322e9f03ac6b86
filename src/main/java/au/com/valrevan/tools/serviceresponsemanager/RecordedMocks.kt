package au.com.valrevan.tools.serviceresponsemanager

import android.content.Context
import com.valrevan.service.api.AemContentAPI
import com.valrevan.service.api.ApigeeAPI
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.ChannelServicesV2API
import com.valrevan.service.api.NewToBankAPI
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.OmniAiApi
import com.valrevan.service.api.ProductionApi
import com.valrevan.service.api.TamAPI
import com.valrevan.service.api.ThreeFaApi
import com.valrevan.service.api.ValrevanBankingOnlinePublicAPI
import com.valrevan.service.api.mock.MockAemContentApi
import com.valrevan.service.api.mock.MockApigeeApi
import com.valrevan.service.api.mock.MockChannelApi
import com.valrevan.service.api.mock.MockChannelV2Api
import com.valrevan.service.api.mock.MockNewToBankApi
import com.valrevan.service.api.mock.MockOAuthApi
import com.valrevan.service.api.mock.MockOmniAiApi
import com.valrevan.service.api.mock.MockProductionApi
import com.valrevan.service.api.mock.MockQuickViewServicesAPI
import com.valrevan.service.api.mock.MockTamApi
import com.valrevan.service.api.mock.MockThreeFaApi
import com.valrevan.service.api.mock.MockValrevanBankingOnlinePublicApi
import com.valrevan.service.api.quickview.QuickViewServicesAPI
import response.recording.ResponseRecorderConfig

/*
 * Loading a recorded group as mocks: recordings are filed under the API interface's name
 * (service-calls/<app type>/<group>/<interface>/<method>/), mock assets under the folder of the
 * interface's Mock*Api class.
 */

/** Each API interface's name, as recordings are filed under it, with its mock asset folder. */
internal fun getApiNames(): Map<String, String> = mapOf(
    AemContentAPI::class.java.simpleName to MockAemContentApi.FOLDER_NAME_AEM_CONTENT_API,
    ApigeeAPI::class.java.simpleName to MockApigeeApi.FOLDER_NAME_APIGEE_API,
    ChannelServicesAPI::class.java.simpleName to MockChannelApi.FOLDER_NAME_CHANNEL_API,
    ChannelServicesV2API::class.java.simpleName to MockChannelV2Api.FOLDER_NAME_CHANNEL_API,
    NewToBankAPI::class.java.simpleName to MockNewToBankApi.FOLDER_NAME_NEW_TO_BANK_API,
    OAuthAPI::class.java.simpleName to MockOAuthApi.FOLDER_NAME_OAUTH_API,
    OmniAiApi::class.java.simpleName to MockOmniAiApi.FOLDER_NAME_OMNI_AI_API,
    ProductionApi::class.java.simpleName to MockProductionApi.FOLDER_NAME_PRODUCTION_API,
    QuickViewServicesAPI::class.java.simpleName to MockQuickViewServicesAPI.FOLDER_NAME_QUICK_VIEW_API,
    TamAPI::class.java.simpleName to MockTamApi.FOLDER_NAME_TAM_API,
    ThreeFaApi::class.java.simpleName to MockThreeFaApi.FOLDER_NAME_THREE_FA_API,
    ValrevanBankingOnlinePublicAPI::class.java.simpleName to
        MockValrevanBankingOnlinePublicApi.FOLDER_NAME_VALREVAN_BANKING_ONLINE_PUBLIC_API,
)

/**
 * Makes [group] the recorder's active group before its recordings are loaded as mocks; a group
 * that is not among the [groups] of [appType] on disk is refused.
 */
internal fun applyGroupSelection(context: Context, appType: String, groups: Set<String>, group: String) {
    require(group in groups) { "Group '$group' does not exist for $appType" }
    ResponseRecorderConfig.setActiveGroup(context, group)
}
