/*
 * MicroDto holding dismissed repayment tile items, with an empty list when constructed without
 * arguments.
 */
package com.valrevan.service.api.preference.model.dashboard

import com.valrevan.service.api.preference.model.MicroDto

class RepaymentTileDismissedDto(
    items: List<RepaymentTileDismissedItemDto> = emptyList()
) : MicroDto<List<RepaymentTileDismissedItemDto>>(items)
