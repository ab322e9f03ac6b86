/*
 * Turns string resources into seven AppEnvironment values, one each for Mock, sit, uat, nft, lab,
 * beta and prod, and hands them out through get(). The Firebase project name and the push
 * notification key are read once at construction and shared by every environment; every other
 * value is read again each time an environment is built. Each non-mock builder reads its own
 * prefixed resources, sends the API, channel, new-to-bank and merchant logo URLs through
 * applyApiHostOverride, and passes seventeen values positionally to AppEnvironment. The
 * isApigeeXEnabled flag is fixed per instance, so every environment from one provider gets the
 * same host choice.
 */
package app.environment

import android.content.res.Resources
import app.session.AppEnvironment
import res.R

/**
 * Builds the list of [AppEnvironment]. The [AppEnvironment]s are only
 * created when [get] is called.
 *
 * @param mResources Used to read the values of each [AppEnvironment].
 * @param isApigeeXEnabled Indicates whether or not apigeex is enabled.
 */
class EnvironmentProvider(
    private val mResources: Resources, private val isApigeeXEnabled: Boolean
) : EnvironmentListProvider {

    /**
     * Computed once when the provider is constructed and reused by all seven environments, Mock
     * included; the private companion helper can be called from this instance initializer. With a
     * key resource of "k1" and a project name of "proj", this field holds "k1:proj".
     */
    private val pushNotificationKey = buildPushNotificationKey(
        mResources.getString(R.string.push_notification_key), mResources.getString(R.string.push_notification_project_name)
    )
    /**
     * Read once here and shared unchanged by every environment, because there is no
     * per-environment resource for it.
     */
    private val firebaseProjectName = mResources.getString(R.string.firebase_project_name)

    /**
     * Public, unlike the sit, uat, nft and lab builders, so callers can build beta without calling
     * get(); each call reads the resources again and returns a new AppEnvironment.
     */
    fun createBetaEnvironment(): AppEnvironment {
        // Only the URLs passed through applyApiHostOverride change host when ApigeeX is enabled;
        // the omni AI, AEM content, banking online public and CDR endpoints below are used exactly
        // as read.
        val apiEndPoint = applyApiHostOverride(mResources.getString(R.string.beta_api_endpoint))
        val channelApiEndpoint = applyApiHostOverride(mResources.getString(R.string.beta_channel_api_endpoint))
        val omniAiEndpoint = mResources.getString(R.string.beta_omni_ai_endpoint)
        val beta3scaleClientId = mResources.getString(R.string.beta3scaleClientId)
        val newToBankEndPoint = applyApiHostOverride(mResources.getString(R.string.beta_new_to_bank_endpoint))
        // Read from the same resource as apiEndPoint and overridden the same way, so in beta the
        // two values are always equal.
        val merchantLogoBaseUrl = applyApiHostOverride(mResources.getString(R.string.beta_api_endpoint))
        val aemContentEndPoint = mResources.getString(R.string.beta_aem_content_endpoint)
        val bankingOnlinePublicEndPoint = mResources.getString(R.string.beta_banking_online_public_endpoint)
        val chatConfigurationOrganisationId = mResources.getString(R.string.beta_chat_configuration_organisation_id)
        val chatConfigurationDeploymentId = mResources.getString(R.string.beta_chat_configuration_deployment_id)
        val chatConfigurationButtonId = mResources.getString(R.string.beta_chat_configuration_button_id)
        // The pilot queue id is taken from this environment's live-agent resource.
        val chatConfigurationPilotQueueId = mResources.getString(R.string.beta_chat_configuration_live_agent_prod_id)
        val chatConfigurationRecordType = mResources.getString(R.string.beta_chat_configuration_record_type)
        // Beta reads the shared cdr_api_endpoint resource, as lab and prod do; nft, sit and uat
        // read uat_cdr_api_endpoint instead.
        val cdrApiEndPoint = mResources.getString(R.string.cdr_api_endpoint)

        // Arguments are positional and most are Strings, so swapping two of them would still
        // compile; the order must follow the AppEnvironment constructor, with the shared Firebase
        // project name in the sixth slot and the push key in the seventh.
        return AppEnvironment(
            "beta",
            apiEndPoint, channelApiEndpoint, omniAiEndpoint, beta3scaleClientId,
            firebaseProjectName, pushNotificationKey, newToBankEndPoint, merchantLogoBaseUrl, aemContentEndPoint,
            bankingOnlinePublicEndPoint, chatConfigurationOrganisationId, chatConfigurationDeploymentId,
            chatConfigurationButtonId, chatConfigurationPilotQueueId, chatConfigurationRecordType, cdrApiEndPoint
        )
    }


    private fun createLabEnvironment(): AppEnvironment {
        val apiEndPoint = applyApiHostOverride(mResources.getString(R.string.lab_api_endpoint))
        val channelApiEndpoint = applyApiHostOverride(mResources.getString(R.string.lab_channel_api_endpoint))
        val omniAiEndpoint = mResources.getString(R.string.lab_omni_ai_endpoint)
        val lab3scaleClientId = mResources.getString(R.string.lab3scaleClientId)
        val newToBankEndPoint = applyApiHostOverride(mResources.getString(R.string.lab_new_to_bank_endpoint))
        // In lab the merchant logo URL is built from the channel API endpoint resource, so it
        // equals channelApiEndpoint, while the other builders base it on their API endpoint
        // resource.
        val merchantLogoBaseUrl = applyApiHostOverride(mResources.getString(R.string.lab_channel_api_endpoint))
        val aemContentEndPoint = mResources.getString(R.string.lab_aem_content_endpoint)
        val bankingOnlinePublicEndPoint = mResources
            .getString(R.string.lab_banking_online_public_endpoint)
        val chatConfigurationOrganisationId = mResources.getString(R.string.lab_chat_configuration_organisation_id)
        val chatConfigurationDeploymentId = mResources.getString(R.string.lab_chat_configuration_deployment_id)
        val chatConfigurationButtonId = mResources.getString(R.string.lab_chat_configuration_button_id)
        val chatConfigurationPilotQueueId = mResources.getString(R.string.lab_chat_configuration_live_agent_prod_id)
        val chatConfigurationRecordType = mResources.getString(R.string.lab_chat_configuration_record_type)
        val cdrApiEndPoint = mResources.getString(R.string.cdr_api_endpoint)

        return AppEnvironment(
            "lab", apiEndPoint, channelApiEndpoint,
            omniAiEndpoint, lab3scaleClientId, firebaseProjectName, pushNotificationKey, newToBankEndPoint,
            merchantLogoBaseUrl, aemContentEndPoint, bankingOnlinePublicEndPoint,
            chatConfigurationOrganisationId, chatConfigurationDeploymentId, chatConfigurationButtonId,
            chatConfigurationPilotQueueId, chatConfigurationRecordType, cdrApiEndPoint
        )
    }

    /**
     * Reads no environment-specific resources: every endpoint, client id and chat field is the
     * literal "nop", and only the shared Firebase project name and push key come from resources,
     * so the result does not depend on isApigeeXEnabled. Its name is "Mock", capitalised, while
     * the other six names are all lower case.
     */
    fun createMockEnvironment(): AppEnvironment {
        return AppEnvironment(
            "Mock",
            "nop", "nop", "nop", "nop",
            firebaseProjectName,
            pushNotificationKey,
            "nop", "nop", "nop", "nop",
            "nop", "nop", "nop", "nop",
            "nop", "nop"
        )
    }

    /**
     * Follows the beta builder step for step with prod-prefixed resources, including the shared
     * cdr_api_endpoint.
     */
    fun createProdEnvironment(): AppEnvironment {
        val apiEndPoint = applyApiHostOverride(mResources.getString(R.string.prod_api_endpoint))
        val channelApiEndpoint = applyApiHostOverride(mResources.getString(R.string.prod_channel_api_endpoint))
        val omniAiEndpoint = mResources.getString(R.string.prod_omni_ai_endpoint)
        val prod3scaleClientId = mResources.getString(R.string.prod3scaleClientId)
        val newToBankEndPoint = applyApiHostOverride(mResources.getString(R.string.prod_new_to_bank_endpoint))
        // Same resource as apiEndPoint, so after the override the merchant logo base URL equals
        // the API endpoint.
        val merchantLogoBaseUrl = applyApiHostOverride(mResources.getString(R.string.prod_api_endpoint))
        val aemContentEndPoint = mResources.getString(R.string.prod_aem_content_endpoint)
        val bankingOnlinePublicEndPoint = mResources.getString(R.string.prod_banking_online_public_endpoint)
        val chatConfigurationOrganisationId = mResources.getString(R.string.prod_chat_configuration_organisation_id)
        val chatConfigurationDeploymentId = mResources.getString(R.string.prod_chat_configuration_deployment_id)
        val chatConfigurationButtonId = mResources.getString(R.string.prod_chat_configuration_button_id)
        val chatConfigurationPilotQueueId = mResources.getString(R.string.prod_chat_configuration_live_agent_prod_id)
        val chatConfigurationRecordType = mResources.getString(R.string.prod_chat_configuration_record_type)
        val cdrApiEndPoint = mResources.getString(R.string.cdr_api_endpoint)

        return AppEnvironment(
            "prod", apiEndPoint, channelApiEndpoint,
            omniAiEndpoint, prod3scaleClientId, firebaseProjectName, pushNotificationKey, newToBankEndPoint,
            merchantLogoBaseUrl, aemContentEndPoint, bankingOnlinePublicEndPoint,
            chatConfigurationOrganisationId, chatConfigurationDeploymentId, chatConfigurationButtonId,
            chatConfigurationPilotQueueId, chatConfigurationRecordType, cdrApiEndPoint
        )
    }

    /**
     * Private, so get() is its only caller; it reads nft-prefixed resources.
     */
    private fun createNftEnvironment(): AppEnvironment {
        val apiEndPoint = applyApiHostOverride(mResources.getString(R.string.nft_api_endpoint))
        val channelApiEndpoint = applyApiHostOverride(mResources.getString(R.string.nft_channel_api_endpoint))
        val omniAiEndpoint = mResources.getString(R.string.nft_omni_ai_endpoint)
        val nft3ScaleClientId = mResources.getString(R.string.nft3scaleClientId)
        val newToBankEndPoint = applyApiHostOverride(mResources.getString(R.string.nft_new_to_bank_endpoint))
        val merchantLogoBaseUrl = applyApiHostOverride(mResources.getString(R.string.nft_api_endpoint))
        val aemContentEndPoint = mResources.getString(R.string.nft_aem_content_endpoint)
        val bankingOnlinePublicEndPoint = mResources.getString(R.string.nft_banking_online_public_endpoint)
        val chatConfigurationOrganisationId = mResources.getString(R.string.nft_chat_configuration_organisation_id)
        val chatConfigurationDeploymentId = mResources.getString(R.string.nft_chat_configuration_deployment_id)
        val chatConfigurationButtonId = mResources.getString(R.string.nft_chat_configuration_button_id)
        val chatConfigurationPilotQueueId = mResources.getString(R.string.nft_chat_configuration_live_agent_prod_id)
        val chatConfigurationRecordType = mResources.getString(R.string.nft_chat_configuration_record_type)
        // nft takes its CDR endpoint from the uat_cdr_api_endpoint resource, as sit and uat also
        // do.
        val cdrApiEndPoint = mResources.getString(R.string.uat_cdr_api_endpoint)

        return AppEnvironment(
            "nft", apiEndPoint, channelApiEndpoint,
            omniAiEndpoint, nft3ScaleClientId, firebaseProjectName, pushNotificationKey, newToBankEndPoint,
            merchantLogoBaseUrl, aemContentEndPoint, bankingOnlinePublicEndPoint,
            chatConfigurationOrganisationId, chatConfigurationDeploymentId, chatConfigurationButtonId,
            chatConfigurationPilotQueueId, chatConfigurationRecordType, cdrApiEndPoint
        )
    }

    /**
     * Same steps as the nft builder with sit-prefixed resources, and the same UAT CDR endpoint
     * resource.
     */
    private fun createSitEnvironment(): AppEnvironment {
        val apiEndPoint = applyApiHostOverride(mResources.getString(R.string.sit_api_endpoint))
        val channelApiEndpoint = applyApiHostOverride(mResources.getString(R.string.sit_channel_api_endpoint))
        val omniAiEndpoint = mResources.getString(R.string.sit_omni_ai_endpoint)
        val sit3scaleClientId = mResources.getString(R.string.sit3scaleClientId)
        val newToBankEndPoint = applyApiHostOverride(mResources.getString(R.string.sit_new_to_bank_endpoint))
        val merchantLogoBaseUrl = applyApiHostOverride(mResources.getString(R.string.sit_api_endpoint))
        val aemContentEndPoint = mResources.getString(R.string.sit_aem_content_endpoint)
        val bankingOnlinePublicEndPoint = mResources.getString(R.string.sit_banking_online_public_endpoint)
        val chatConfigurationOrganisationId = mResources.getString(R.string.sit_chat_configuration_organisation_id)
        val chatConfigurationDeploymentId = mResources.getString(R.string.sit_chat_configuration_deployment_id)
        val chatConfigurationButtonId = mResources.getString(R.string.sit_chat_configuration_button_id)
        val chatConfigurationPilotQueueId = mResources.getString(R.string.sit_chat_configuration_live_agent_prod_id)
        val chatConfigurationRecordType = mResources.getString(R.string.sit_chat_configuration_record_type)
        val cdrApiEndPoint = mResources.getString(R.string.uat_cdr_api_endpoint)

        return AppEnvironment(
            "sit", apiEndPoint, channelApiEndpoint,
            omniAiEndpoint, sit3scaleClientId, firebaseProjectName, pushNotificationKey, newToBankEndPoint,
            merchantLogoBaseUrl, aemContentEndPoint, bankingOnlinePublicEndPoint,
            chatConfigurationOrganisationId, chatConfigurationDeploymentId, chatConfigurationButtonId,
            chatConfigurationPilotQueueId, chatConfigurationRecordType, cdrApiEndPoint
        )
    }

    /**
     * Same steps with uat-prefixed resources; its CDR endpoint resource is the one that nft and
     * sit also read.
     */
    private fun createUatEnvironment(): AppEnvironment {
        val apiEndPoint = applyApiHostOverride(mResources.getString(R.string.uat_api_endpoint))
        val channelApiEndpoint = applyApiHostOverride(mResources.getString(R.string.uat_channel_api_endpoint))
        val omniAiEndpoint = mResources.getString(R.string.uat_omni_ai_endpoint)
        val uat3scaleClientId = mResources.getString(R.string.uat3scaleClientId)
        val newToBankEndPoint = applyApiHostOverride(mResources.getString(R.string.uat_new_to_bank_endpoint))
        val merchantLogoBaseUrl = applyApiHostOverride(mResources.getString(R.string.uat_api_endpoint))
        val aemContentEndPoint = mResources.getString(R.string.uat_aem_content_endpoint)
        val bankingOnlinePublicEndPoint = mResources.getString(R.string.uat_banking_online_public_endpoint)
        val chatConfigurationOrganisationId = mResources.getString(R.string.uat_chat_configuration_organisation_id)
        val chatConfigurationDeploymentId = mResources.getString(R.string.uat_chat_configuration_deployment_id)
        val chatConfigurationButtonId = mResources.getString(R.string.uat_chat_configuration_button_id)
        val chatConfigurationPilotQueueId = mResources.getString(R.string.uat_chat_configuration_live_agent_prod_id)
        val chatConfigurationRecordType = mResources.getString(R.string.uat_chat_configuration_record_type)
        val cdrApiEndPoint = mResources.getString(R.string.uat_cdr_api_endpoint)

        return AppEnvironment(
            "uat", apiEndPoint, channelApiEndpoint,
            omniAiEndpoint, uat3scaleClientId, firebaseProjectName, pushNotificationKey, newToBankEndPoint,
            merchantLogoBaseUrl, aemContentEndPoint, bankingOnlinePublicEndPoint,
            chatConfigurationOrganisationId, chatConfigurationDeploymentId, chatConfigurationButtonId,
            chatConfigurationPilotQueueId, chatConfigurationRecordType, cdrApiEndPoint
        )
    }

    /**
     * Builds all seven environments on every call, reading the resources again each time, and
     * returns a new list, so two calls never share a list instance.
     */
    override fun get(): List<AppEnvironment> {
        val appEnvironments = ArrayList<AppEnvironment>()
        // Insertion order fixes the list order: Mock first, then sit, uat, nft, lab and beta, with
        // prod last, seven entries in all.
        appEnvironments.add(createMockEnvironment())
        appEnvironments.add(createSitEnvironment())
        appEnvironments.add(createUatEnvironment())
        appEnvironments.add(createNftEnvironment())
        appEnvironments.add(createLabEnvironment())
        appEnvironments.add(createBetaEnvironment())
        appEnvironments.add(createProdEnvironment())

        return appEnvironments
    }

    /**
     * Configures the provided [endPoint]. The process will involve updating the host portion of the [endPoint]. Only when
     * [isApigeeXEnabled] is `true`. If [isApigeeXEnabled] is not `true` then the value present within [endPoint] is
     * returned unchanged.
     *
     * @param endPoint This is the URL that is to be updated.
     */
    private fun applyApiHostOverride(endPoint: String): String {
        // The flag is a constructor value, so this branch goes the same way for every URL that one
        // instance builds.
        if (isApigeeXEnabled) {
            return endPoint.replace("api.lender.example", "api2.lender.example")
        }

        return endPoint
    }

    companion object EnvironmentCompanion {

        /**
         * Constructs a KEYED value-pair - which is to be used as a push notification key. The [String] value will have
         * [pushNtfcSrvKeyName] as the prefix, then a `:`, then the [firebaseProjName] suffix.
         *
         * @param pushNtfcSrvKeyName This is the BASE / PREFIX. If you were to parse / get the
         * first part of the value before the `:` symbol this will be the [pushNtfcSrvKeyName] value.
         * @param firebaseProjName This is the SUFFIX. This is the name of the Firebase project.
         * @return A value-pair in the format: `<push notification server key>:<firebase project name>`
         */
        private fun buildPushNotificationKey(pushNtfcSrvKeyName: String, firebaseProjName: String): String {
            // Plain concatenation with one colon; the result is stored once in pushNotificationKey
            // and never rebuilt.
            return "$pushNtfcSrvKeyName:$firebaseProjName"
        }
    }
}
