package com.valrevan.service.api.ntb.model

/**
 * The body of the add-joint-applicant call; the joint type travels in the query string. No caller
 * reads or sets a field of it, so it is sent as an empty JSON object.
 */
class AddJointApplicantDto
