/*
 * Serializable link between an application id and an optional applicant temp id.
 */
package au.com.valrevan.repository.ntb.model

import java.io.Serializable

data class NtbLinkedApplication(val applicationId : String,
                                val applicantTempId : String?) : Serializable
