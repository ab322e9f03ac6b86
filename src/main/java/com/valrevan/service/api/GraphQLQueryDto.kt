/*
 * Serializable GraphQL request body; variables and operationName are optional.
 */
package com.valrevan.service.api

import java.io.Serializable

data class GraphQLQueryDto(
    val query: String,
    val variables: Map<String, Any?>? = null,
    val operationName: String? = null
) : Serializable
