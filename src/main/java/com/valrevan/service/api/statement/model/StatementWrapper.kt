package com.valrevan.service.api.statement.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The statement summary response: its data is the list of statements for the billing cycles
 * asked for.
 */
class StatementWrapper : ChannelResponseWrapperDto<List<StatementDto>>()
