package com.valrevan.service.api.statement.model

/**
 * The statements of the core and cash accounts endpoint, which answers with a bare list.
 */
class StatementListDto : ArrayList<StatementDto>()
