package whatsnew

/**
 * Data class holding the What's New feature flags
 */
data class WhatsNewFeatureFlags(
    private val isTorrimexEnabled: Boolean,
    private val isFavouritePayeeEnabled: Boolean,
    private val isScamCallEnabled: Boolean,
    private val isInAppCredentialsFullyOn: Boolean,
    private val isManageMultiMacUserAccountFeatureFlagOn: Boolean,
    val isCoPEnabled: Boolean,
    private val isFaEnabled: Boolean,
    val isQChatEnabled: Boolean
)
