/*
 * Submits a feedback form asynchronously. It also holds the string constants for building a
 * submission's field keys, field types and fixed values.
 */
package com.valrevan.service.api.feedback

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.feedback.model.ZalbetiaFeedbackDto

import io.reactivex.Completable

interface FeedbackService : ValrevanService {

    fun giveFeedback(zalbetiaFeedbackDto: ZalbetiaFeedbackDto): Completable

    companion object {
        /**
         * Request name reported to analytics.
         */
        const val REQUEST_SUBMIT_FEEDBACK = "submitFeedback"
        const val PARAM_WEBSITE_ID = "mBanking"
        /**
         * CONTACT_USER_TYPE has the same value, "radio", as ISSUE_RESOLVED_TYPE. The like and
         * dislike question types both hold "textInput". So neither pair can be told apart by
         * value.
         */
        const val CONTACT_USER_TYPE = "radio"
        const val DISLIKE_QUESTION_TYPE = "textInput"
        const val LIKE_QUESTION_TYPE = "textInput"
        const val CONTACT_USER_NAME = "Volunteer_Tester"
        const val PARAM_OS_NAME = "Android"
        const val GRADING_TYPE = "grading0to10"
        const val GRADING_NAME = "LTR"
        /**
         * Keys for the submission's custom parameters.
         */
        const val CUSTOM_PARAM_WEBSITE_ID = "websiteID"
        const val CUSTOM_PARAM_FORM_ID = "formID"
        const val CUSTOM_PARAM_MAC = "MAC"
        const val CUSTOM_PARAM_DEVICE_VENDOR = "deviceVendor"
        const val CUSTOM_PARAM_DEVICE_MODEL = "deviceModel"
        const val CUSTOM_PARAM_DEVICE_MARKETING_NAME = "deviceMarketingName"
        const val CUSTOM_PARAM_OS_NAME = "osName"
        const val CUSTOM_PARAM_OS_VERSION = "osVersion"
        const val CUSTOM_PARAM_BUSINESS_GROUP = "businessGroup"
        /**
         * Type labels for custom parameter values, one for text and one for numbers.
         */
        const val CUSTOM_PARAM_TYPE_TEXT = "Text"
        const val CUSTOM_PARAM_TYPE_NUMBER = "Number"
        const val CUSTOM_CHAT_TRANSCRIPT_NAME = "chatTranscriptName"
        const val PARAM_USER_BUSINESS_GROUP_PB = "PB"
        const val PARAM_USER_BUSINESS_GROUP_WEALTH = "Wealth"
        const val PARAM_USER_BUSINESS_GROUP_BB = "BB"
        const val CUSTOM_CONSULTANT_NAME = "consultantName"
        const val QUESTION_TYPE_FOR_LIVECHAT = "textArea"
        const val ISSUE_RESOLVED_TYPE = "radio"
        const val ISSUE_RESOLVED_YN = "ISSUE_RESOLVED_YN"
        const val DIGITAL_EXPERIENCE_POS_NEG = "DIGITAL_EXPERIENCE_POS_NEG"
        const val LIKE_QUESTION_NAME = "OPEN_CMT"
        const val DISLIKE_QUESTION_NAME = "IMPROVE_EXPERIENCE_CMT"
    }
}
