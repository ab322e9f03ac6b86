package com.valrevan.service.api.bos.model

/**
 * The SKYC id polling response, with its payload under "data".
 */
class BosSkycIdResponseDtoWrapper : BosResponseWrapperDto<SkycIdDetailsDto>()
