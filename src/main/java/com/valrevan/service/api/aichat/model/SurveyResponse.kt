/*
 * Wraps one Survey under the field response, declared non-null unlike the survey's own fields.
 */
package com.valrevan.service.api.aichat.model

data class SurveyResponse (
    val response : Survey
)
