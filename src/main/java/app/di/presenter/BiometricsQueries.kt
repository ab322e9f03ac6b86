/*
 * Builds the GraphQL text for the biometrics user-details request and wraps it in a
 * GraphQLQueryDto. Both query builders declare the operation biometricsUserDetails, which matches
 * the fixed operationName used by toGraphQLQueryDto.
 */
@file:JvmName("BiometricsQueries")

package app.di.presenter

import com.valrevan.service.api.GraphQLQueryDto

/**
 * The operation name is fixed, so any query passed in must declare that same operation name.
 */
internal fun String.toGraphQLQueryDto(): GraphQLQueryDto {
    return GraphQLQueryDto(query = this, operationName = "biometricsUserDetails")
}

fun biometricsStatusQuery(): String {
    return "query biometricsUserDetails {\n               userDetailsByMac {\n                    hasBiometric\n                }\n            }"
}

fun biometricsUserDetailsQuery(): String {
    return "query biometricsUserDetails {\n               userDetailsByMac {\n                    hasBiometric\n                    mac {\n                        id\n                        alias\n                    }                              \n                    relatedUsers {\n                        mac {\n                            id\n                            alias\n                        }\n                    }\n                }\n            }"
}
