/*
 * Carries only an external reference id string, with no session id.
 */
package com.valrevan.service.api.aichat.model

data class QReqComplete(val extRefId: String)
