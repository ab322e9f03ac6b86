package com.valrevan.service.api.account.model

import com.valrevan.service.api.model.ChannelResponseAndMetadataWrapperDto

/**
 * The accounts-and-facilities response: the lists under "data", the token under "meta".
 */
class AccountListAndFacilityListDtoWrapper :
    ChannelResponseAndMetadataWrapperDto<AccountListAndFacilityListDto, AccountListMetadataDto>()
