/*
 * Holds one nullable subject string, which QbChatSummary reads through summary.subject.
 */
package com.valrevan.service.api.aichat.model

data class QbChatSubjectObject(val subject: String?)
