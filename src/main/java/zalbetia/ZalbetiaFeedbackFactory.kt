/*
 * Assembles feedback DTOs in two shapes: an app-rating survey and a post-chat survey. Each builds
 * one page of answer components and a metadata list describing the user, the device and the form,
 * then wraps both in DynamicData under a root form id. Rating feedback takes its field and form
 * ids from string resources through the context and adds a business-group tag derived from the
 * user's accounts. Chat feedback takes its ids from a form chosen by environment name. Neither
 * method keeps state between calls.
 */
package zalbetia

import accountutil.StringResources
import accountutil.isBos
import accountutil.isWealthAccount

import android.content.Context
import android.os.Build

import app.session.AppEnvironment

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.feedback.model.LiveChatZalbetiaFeedbackForm
import au.com.valrevan.repository.feedback.model.MiawChatZalbetiaFeedbackForm

import com.valrevan.service.api.feedback.IssueResolvedAnswer
import com.valrevan.service.api.feedback.model.Component
import com.valrevan.service.api.feedback.model.DynamicData
import com.valrevan.service.api.feedback.model.ZalbetiaFeedbackDto
import com.valrevan.service.api.feedback.model.NumberComponent
import com.valrevan.service.api.feedback.model.Page
import com.valrevan.service.api.feedback.model.TextComponent

import app.core.FeatureFlags

/**
 * Builds Zalbetia feedback payloads for app ratings and chat feedback. Field and form ids come
 * from string resources or the chosen chat form.
 */
class ZalbetiaFeedbackFactory(
    private val context: Context,
    private val featureFlagManager: FeatureFlags
) {

    /**
     * rate goes into the LTR number component as given. Null like or dislike messages become empty
     * strings, and contactPermission becomes the text "Yes" or "No".
     */
    fun buildRatingFeedback(
        rate: Int,
        likeMessage: String?,
        dislikeMessage: String?,
        contactPermission: Boolean,
        userId: String,
        accounts: ArrayList<Account>
    ): ZalbetiaFeedbackDto {

        // One page holds four components in a fixed order: LTR grade, open comment, improve
        // comment, then volunteer-tester radio answer.
        val pages = arrayListOf(
            Page(
                arrayListOf<Component>(
                    NumberComponent(
                        context.getString(StringResources.zalbetia_ltr_field_id),
                        "grading0to10",
                        "LTR",
                        rate
                    ),
                    TextComponent(
                        context.getString(StringResources.zalbetia_open_comment_field_id),
                        "textInput", "OPEN_CMT", likeMessage ?: ""
                    ),
                    TextComponent(
                        context.getString(StringResources.zalbetia_improve_comment_field_id),
                        "textInput",
                        "IMPROVE_EXPERIENCE_CMT",
                        dislikeMessage ?: ""
                    ),
                    TextComponent(
                        context.getString(StringResources.zalbetia_volunteer_tester_field_id),
                        "radio",
                        "Volunteer_Tester",
                        if (contactPermission) "Yes" else "No"
                    )
                )
            )
        )
        // The formID entry uses the same resource string as both value and id. osVersion is the
        // API level as text, for example SDK_INT 33 gives "33". businessGroup comes from
        // businessGroups(accounts).
        val metadata = arrayListOf(
            TextComponent(type = "Text", uniqueName = "MAC", value = userId),
            TextComponent(type = "Text", uniqueName = "websiteID", value = "mBanking"),
            TextComponent(
                uniqueName = "formID",
                value = context.getString(StringResources.zalbetia_form_id),
                id = context.getString(StringResources.zalbetia_form_id),
                type = "Number"
            ),
            TextComponent(type = "Text", uniqueName = "deviceVendor", value = Build.BRAND),
            TextComponent(type = "Text", uniqueName = "deviceModel", value = Build.MODEL),
            TextComponent(
                type = "Text",
                uniqueName = "deviceMarketingName",
                value = Build.DEVICE
            ),
            TextComponent(
                type = "Text",
                uniqueName = "osVersion",
                value = Build.VERSION.SDK_INT.toString()
            ),
            TextComponent(type = "Text", uniqueName = "osName", value = "Android"),
            TextComponent(
                type = "Text",
                uniqueName = "businessGroup",
                value = businessGroups(accounts)
            )
        )

        // The root form id is read from the same resource as the formID metadata entry, so the two
        // always match.
        return ZalbetiaFeedbackDto(
            context.getString(StringResources.zalbetia_form_id),
            DynamicData(metadata, pages)
        )
    }

    fun buildChatFeedback(
        userId: String,
        isPositiveFeedback: Boolean,
        message: String?,
        consultantName: String,
        chatTranscriptName: String,
        environment: AppEnvironment
    ): ZalbetiaFeedbackDto {
        // Resolved per environment but not used further
        val liveChatForm = when (environment.name) {
            "lab" -> LiveChatZalbetiaFeedbackForm.SITLiveChatZalbetiaFeedbackForm
            "sit" -> LiveChatZalbetiaFeedbackForm.SITLiveChatZalbetiaFeedbackForm
            "beta" -> LiveChatZalbetiaFeedbackForm.SITLiveChatZalbetiaFeedbackForm
            "prod" -> LiveChatZalbetiaFeedbackForm.SITLiveChatZalbetiaFeedbackForm
            else -> LiveChatZalbetiaFeedbackForm.SITLiveChatZalbetiaFeedbackForm
        }
        // The environment name must match exactly, and string `when` is case-sensitive. For
        // example, "beta" picks the BETA form, while "Prod" or any other name falls to Others.
        val form = when (environment.name) {
            "lab" -> MiawChatZalbetiaFeedbackForm.LABLiveChatZalbetiaFeedbackForm
            "sit" -> MiawChatZalbetiaFeedbackForm.SITLiveChatZalbetiaFeedbackForm
            "beta" -> MiawChatZalbetiaFeedbackForm.BETALiveChatZalbetiaFeedbackForm
            "prod" -> MiawChatZalbetiaFeedbackForm.PRODLiveChatZalbetiaFeedbackForm
            else -> MiawChatZalbetiaFeedbackForm.Others
        }
        // Only one of the two comment ids is used per call, chosen by isPositiveFeedback.
        val positiveFormId = form.positiveFormId
        val notPositiveFormId = form.negativeFormId
        // The radio answer is the YES or NO value from IssueResolvedAnswer, following
        // isPositiveFeedback.
        val issueResolved = if (isPositiveFeedback) {
            IssueResolvedAnswer.YES.value
        } else {
            IssueResolvedAnswer.NO.value
        }
        val ratingFormId = form.ratingFormId

        // The page has two components: the rating radio answer, then a text area. The text area's
        // field id and unique name both follow isPositiveFeedback. For example, false gives
        // negativeFormId with "IMPROVE_EXPERIENCE_CMT". A null message becomes "".
        val pages = arrayListOf(
            Page(
                arrayListOf<Component>(

                    TextComponent(
                        ratingFormId,
                        "radio", "DIGITAL_EXPERIENCE_POS_NEG", issueResolved
                    ),
                    TextComponent(
                        if (isPositiveFeedback) {
                            positiveFormId
                        } else {
                            notPositiveFormId
                        },
                        "textArea",
                        if (isPositiveFeedback) {
                            "OPEN_CMT"
                        } else {
                            "IMPROVE_EXPERIENCE_CMT"
                        },
                        message ?: ""
                    )
                )
            )
        )
        // This metadata differs from the rating version. It has no deviceMarketingName or
        // businessGroup entries and adds chatTranscriptName and consultantName. formID uses
        // form.rootFormId as both value and id.
        val metadata = arrayListOf(
            TextComponent(type = "Text", uniqueName = "MAC", value = userId),
            TextComponent(type = "Text", uniqueName = "websiteID", value = "mBanking"),
            TextComponent(
                uniqueName = "formID",
                value = form.rootFormId,
                id = form.rootFormId,
                type = "Number"
            ),
            TextComponent(type = "Text", uniqueName = "deviceVendor", value = Build.BRAND),
            TextComponent(type = "Text", uniqueName = "deviceModel", value = Build.MODEL),
            TextComponent(type = "Text", uniqueName = "osVersion", value = Build.VERSION.SDK_INT.toString()),
            TextComponent(type = "Text", uniqueName = "osName", value = "Android"),
            TextComponent(
                type = "Text",
                uniqueName = "chatTranscriptName",
                value = chatTranscriptName
            ),
            TextComponent(
                type = "Text",
                uniqueName = "consultantName",
                value = consultantName
            )
        )

        // The same rootFormId used in the metadata becomes the DTO's form id.
        return ZalbetiaFeedbackDto(
            form.rootFormId,
            DynamicData(metadata, pages)
        )
    }

    /**
     * Each account is checked against every group. An account that is neither wealth nor Bos
     * counts as PB, and one that is both counts as Wealth and BB but not PB.
     */
    fun businessGroups(accounts: ArrayList<Account>): String {
        val hasBos = accounts.any {
            it.isBos()
        }

        val hasWealth = accounts.any {
            it.isWealthAccount()
        }

        val hasPb = accounts.any { !(it.isWealthAccount() || it.isBos()) }

        // The output order is fixed at PB, Wealth, BB, joined by "&". For example, one Bos account
        // plus one plain account gives "PB&BB". An empty list gives "".
        return mutableListOf<String>().apply {
            if (hasPb) add("PB")
            if (hasWealth) add("Wealth")
            if (hasBos) add("BB")
        }.joinToString(
            "&"
        )
    }

    companion object
}
