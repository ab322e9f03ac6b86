package app.session

/**
 * Environments are matched by name only, so the name also acts as the lookup key.
 */
open class AppEnvironment(
        val name: String,
        val tamEndpoint: String,
        val channelApiEndpoint: String,
        val omniAiEndpoint: String,
        val clientId: String,
        private val pushNotificationSenderId: String,
        val gcmAppId: String,
        val newToBankEndPoint: String,
        val merchantLogoBaseUrl: String,
        val aemContentEndPoint: String,
        val valrevanBankingOnlinePublicEndPoint: String,
        private val chatConfigurationOrgId: String,
        private val chatConfigurationDeploymentId: String,
        private val chatConfigurationButtonId: String,
        private val chatConfigurationLiveAgentProdId: String,
        private val chatConfigurationRecordType: String,
        val cdrApiEndpoint: String
) {

    // The production environment is labelled "online"; all others use their lower-cased name.
    fun getEnvironmentLabel(): String {
        return when {
            name.equals("prod", ignoreCase = true) -> "online"
            else -> name.lowercase()
        }
    }

    // Exact, case-sensitive match, unlike create, so a name of "mock" is not treated as mock.
    val isMock: Boolean
        get() = name == "Mock"

    companion object {
        fun create(environmentKey: String, environmentList: List<AppEnvironment>): AppEnvironment? {
            // Ignores case and returns the first match or null, so a duplicate name resolves to
            // the earlier entry.
            return environmentList.find { it.name.equals(environmentKey, true) }
        }
    }
}
