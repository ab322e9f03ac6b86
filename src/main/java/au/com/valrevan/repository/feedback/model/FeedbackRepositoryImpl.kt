/*
 * Submits user feedback and answers two feature flag checks. Each submit method builds a Zalbetia
 * DTO through the factory from the saved mac id and sends it with FeedbackService. Rating feedback
 * also needs the account list, while live chat feedback adds the injected environment instead.
 * Both chains finish by handing requestScheduler.mainScheduler to their last call. The flag checks
 * read the injected flag names directly from FeatureFlags.
 */
package au.com.valrevan.repository.feedback.model

import accounts2.AccountApi
import au.com.valrevan.repository.accounts.model.AccountList
import app.auth.UserService2
import com.valrevan.service.api.feedback.FeedbackService
import com.valrevan.service.api.feedback.model.ZalbetiaFeedbackDto
import fu.b_2
import fu.v_2
import fu.M
import fu.C
import fu.D
import fu.F
import fu.J
import fu.K
import ku.c_2
import zalbetia.ZalbetiaFeedbackFactory
import arrow.core.Option
import app.core.FeatureFlags
import app.core.SchedulerProvider
import rx.toOptionalSingle
import app.session.AppEnvironment

/**
 * Flag names are injected, so the caller decides which feature flags gate call-me-back and
 * Zalbetia feedback.
 */
class FeedbackRepositoryImpl(
    private val requestScheduler: SchedulerProvider,
    private val userModel: UserService2,
    private val feedbackService: FeedbackService,
    private val feedbackHelper: ZalbetiaFeedbackFactory,
    private val accountsRepository: AccountApi,
    private val environment: AppEnvironment,
    private val featureFlagManager: FeatureFlags,
    private val featureFlagNameCanShowCallMeBack: String,
    private val medalliafeedbackFlagName: String
) : FeedbackRepository {
    /**
     * This is read on every call and is not cached, as is the Zalbetia flag below.
     */
    override fun canShowCallMeBack(): Boolean =
        featureFlagManager.isFeatureEnabled(featureFlagNameCanShowCallMeBack)

    override fun canShowZalbetiaFeedback(): Boolean =
        featureFlagManager.isFeatureEnabled(medalliafeedbackFlagName)

    /**
     * An absent account list is replaced by a newly constructed AccountList, and a missing mac id
     * becomes the literal userId "no mac linked", so a rating DTO is built in either case. rate
     * and both messages reach buildRatingFeedback unchanged, and no range is enforced on rate
     * here.
     */
    override fun giveFeedback(
        rate: Int,
        likeMessage: String?,
        dislikeMessage: String?,
        contactPermission: Boolean
    ): b_2 =
        // Zip the account list with the linked mac id, then send the built feedback
        v_2.zip(
            accountsRepository.getAccountListWrapper()
                .M { opt -> opt.getOrNull() ?: AccountList() },
            userModel.getSavedMac(),
            c_2<AccountList, Option<String>, ZalbetiaFeedbackDto> { accounts, macId ->
                feedbackHelper.buildRatingFeedback(
                    rate = rate,
                    likeMessage = likeMessage,
                    dislikeMessage = dislikeMessage,
                    contactPermission = contactPermission,
                    userId = macId.getOrNull() ?: "no mac linked",
                    accounts = accounts.accountList
                )
            })
            .C { dto -> feedbackService.giveFeedback(dto).J(true) }
            .K()
            .F(requestScheduler.mainScheduler)

    /**
     * Live chat feedback depends only on the saved mac id. Unlike giveFeedback, there is no
     * placeholder id and no account list, and the environment is passed to the factory.
     */
    override fun giveLivechatFeedback(
        isPositiveFeedback: Boolean,
        message: String?,
        consultantName: String,
        chatTranscriptName: String
    ): b_2 {
        return userModel.getSavedMac()
            .C { opt ->
                val macId: String? = opt.getOrNull()
                // A null macId skips buildChatFeedback, so toOptionalSingle receives null rather
                // than a DTO.
                macId
                    ?.let {
                        feedbackHelper.buildChatFeedback(
                            userId = it,
                            isPositiveFeedback = isPositiveFeedback,
                            message = message,
                            consultantName = consultantName,
                            chatTranscriptName = chatTranscriptName,
                            environment = environment
                        )
                    }
                    .toOptionalSingle()
            }
            .D { dto -> feedbackService.giveFeedback(dto) }
            .F(requestScheduler.mainScheduler)
    }
}
