/*
 * Gson maps the JSON "data" key onto statementListDtos, which defaults to null.
 */
package com.valrevan.service.api.statement.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

class StatementListDtoWrapper(@SerializedName(value = "data") val statementListDtos: StatementListDto? = null) : Dto()
