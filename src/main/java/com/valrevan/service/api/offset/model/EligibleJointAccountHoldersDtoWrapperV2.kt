package com.valrevan.service.api.offset.model

import com.valrevan.service.api.offers.model.EligibleJointAccountHoldersDto

/**
 * The eligible joint account holders response (v2), with the holders under "data".
 */
class EligibleJointAccountHoldersDtoWrapperV2 : OffsetResponseDtoWrapper<EligibleJointAccountHoldersDto>()
