package com.valrevan.service.api.model

import com.valrevan.service.api.Dto

/**
 * The body of a call that only reports that it succeeded (saving a preference or a profile
 * picture); failures come as errors instead. Callers read nothing from it.
 */
class SuccessResultDto : Dto()
