package com.valrevan.service.api.ntb.model

/**
 * The delete-joint-applicant response, with the result under "data".
 */
class DeleteApplicantWrapperDto : NtbResponseWrapperDto<DeleteApplicantDto>()
