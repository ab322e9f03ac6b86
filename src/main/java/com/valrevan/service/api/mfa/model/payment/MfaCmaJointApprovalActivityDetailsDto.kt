package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.cmajointapproval.model.CmaJointApprovalDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDtoExtended

/**
 * MFA activity details of a CMA joint approval: the application to approve, and the opened
 * account (or a pending status) once confirmed.
 */
class MfaCmaJointApprovalActivityDetailsDto :
    MfaActivityDetailsWithResponseDtoExtended<CmaJointApprovalDto, CmaJointApprovalResponseDto>()
