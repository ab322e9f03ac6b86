package com.valrevan.service.api.ntb.model

/**
 * The body of the create-application call. No caller reads or sets a field of it, so it is sent as
 * an empty JSON object.
 */
class NtbCreateApplicationReqeustDto
