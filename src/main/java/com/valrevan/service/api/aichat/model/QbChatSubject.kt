/*
 * Pairs an optional subject object with an optional last agent string.
 */
package com.valrevan.service.api.aichat.model

data class QbChatSubject(val subject: QbChatSubjectObject?, val lastAgent: String?)
