/*
 * Issue-resolved answers with the string codes they carry.
 */
package com.valrevan.service.api.feedback

enum class IssueResolvedAnswer(val value: String) {
    YES("1"), NO("2")
}
