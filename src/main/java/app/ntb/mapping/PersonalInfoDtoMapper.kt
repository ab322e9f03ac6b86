/*
 * Converts repository personal info into its DTO, trimming text values and requiring a name, date
 * of birth and email address.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbPersonalInfo

import com.valrevan.service.api.ntb.model.NtbPersonalInfoDto

import app.errors8.MessageException

/**
 * Mapper between NtbPersonalInfoDto and NtbPersonalInfo
 */
class PersonalInfoDtoMapper {

    /**
     * Arguments are evaluated in the order written, so the MessageException names the first
     * missing field in the order name, date of birth, email. Other name and mobile stay null when
     * absent, and mobile is trimmed when present.
     */
    fun toPersonalInfoDto(personalInfo: NtbPersonalInfo) = NtbPersonalInfoDto(
        name = personalInfo.ntbName?.toNameDto() ?: throw MessageException("name cannot be null"),
        otherName = personalInfo.ntbOtherName?.toNameDto(),
        dateOfBirth = (personalInfo.dateOfBirth ?: throw MessageException("date of birth cannot be null")).trim(),
        emailAddress = (personalInfo.emailAddress ?: throw MessageException("email address cannot be null")).trim(),
        mobile = personalInfo.mobile?.let { it.trim() }
    )
}
