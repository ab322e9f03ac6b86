/*
 * Builds GraphQL query and mutation documents, as plain strings, for reading and updating
 * notification rules either at the general level or for specific accounts. Each function is a
 * stateless string builder: it interpolates its arguments into a raw-string template and returns
 * the text, so there is no shared state and no required call order. String identifiers and
 * free-form values become double-quoted GraphQL string literals. businessArea, accountStatus,
 * pageSize, enabled and medium are inserted without quotes, so their text has to read as GraphQL
 * enum, integer or boolean literals. Where businessArea is a parameter, it defaults to
 * PERSONAL_BANKING.
 */
package com.valrevan.service.api.gcm

import com.valrevan.service.api.gcm.model.notificationsettingsv2.MediumType

object NotificationSettingsV2Query {

    /**
     * Takes no arguments, so it is a constant rather than a builder; it selects every category
     * rule of the general rule together with its category metadata and the per-medium rules under
     * it.
     */
    const val GET_GENERAL_RULE_QUERY = """query {
                  getGeneralRule {
                      mac
                      derived
                      categoryRules {
                        category {
                          id
                          enabledByDefault
                          canToggle
                          active
                          visible
                          displayName
                          description
                          rank
                          categoryType
                        }
                        enabled
                        mediumRules {
                          enabled
                          medium {
                            canToggle
                            medium { 
                              id 
                              medium 
                              displayName 
                              description 
                              rank 
                            }
                         }
                        }
                      }
                  }
                }"""

    fun createGetAccountRulesQuery(
            resourceIds: List<String>,
            businessArea: String = "PERSONAL_BANKING"
    ): String {
        // Each id is wrapped in double quotes, and interpolating the resulting List uses its
        // toString, so listOf("a", "b") becomes ["a", "b"], a GraphQL list literal, while an empty
        // list becomes [].
        val resourceIdsList = resourceIds.map { """"$it"""" }
        return """query {
              getAccountRules(resourceIds: $resourceIdsList, businessArea: ${businessArea}) {
                content {
                  account {
                    resourceId
                    status
                  }
                  enabled
                }
              }
            }"""
    }

    /**
     * Same account-rules query as createGetAccountRulesQuery, but it also sends accountStatus,
     * pageSize and pagingState, and it selects pagingState and hasNext from the response alongside
     * content.
     */
    fun createGetPagingAccountRulesQuery(
            businessArea: String = "PERSONAL_BANKING",
            accountStatus: String = "OPEN",
            resourceIds: List<String>,
            pageSize: String = "50",
            pagingState: String? = null
    ): String {
        // A null pagingState is interpolated as the text null, which GraphQL reads as the null
        // literal; any other value is sent as a quoted string, so abc becomes "abc".
        val nextPagingState = if (pagingState != null) """"$pagingState"""" else pagingState
        // The ids are quoted and list-formatted the same way as in createGetAccountRulesQuery;
        // pageSize is inserted bare, so the default "50" appears as the integer literal 50.
        return """query {
              getAccountRules(resourceIds: ${resourceIds.map { "\"" + it + "\"" }}, businessArea: $businessArea, accountStatus: $accountStatus, pageSize: $pageSize, pagingState: $nextPagingState) {
                content {
                  account {
                    resourceId
                    status
                  }
                  enabled
                }
                pagingState
                hasNext
              }
            }"""
    }

    fun createUpdateAccountCategoryRuleMutation(
            businessArea: String = "PERSONAL_BANKING",
            resourceId: String,
            categoryId: String,
            enabled: Boolean
    ): String {
        // The ids are wrapped in double quotes as given, while businessArea stays bare and enabled
        // prints as true or false.
        val quotedResourceId = """"$resourceId""""
        val quotedCategoryId = """"$categoryId""""

        return """mutation {
                  updateAccountCategoryRule(businessArea: $businessArea, resourceId: $quotedResourceId, categoryId: $quotedCategoryId, enabled: $enabled) 
                }"""
    }

    fun createUpdateAccountDynamicRuleMutation(
            businessArea: String = "PERSONAL_BANKING",
            resourceId: String,
            categoryId: String,
            ruleTypeId: String,
            value: String
    ): String {
        val quotedResourceId = """"$resourceId""""
        val quotedCategoryId = """"$categoryId""""
        val quotedRuleTypeId = """"$ruleTypeId""""
        // quoted escapes before wrapping, so a value of a"b is sent as "a\"b" and a single
        // backslash is doubled.
        val quotedValue = quoted(value)

        return """mutation {
                  updateAccountDynamicRule(businessArea: $businessArea, resourceId: $quotedResourceId, categoryId: $quotedCategoryId, ruleTypeId: $quotedRuleTypeId, value: $quotedValue)
                }"""
    }

    fun createUpdateAccountMediumRuleMutation(
            businessArea: String = "PERSONAL_BANKING",
            resourceId: String,
            categoryId: String,
            medium: MediumType,
            enabled: Boolean
    ): String {
        val quotedResourceId = """"$resourceId""""
        val quotedCategoryId = """"$categoryId""""

        // medium is inserted through its string form without quotes, so it lands in the document
        // as a bare token, the way GraphQL enum values are written.
        return """mutation {
                  updateAccountMediumRule(businessArea: $businessArea, resourceId: $quotedResourceId, categoryId: $quotedCategoryId, medium: $medium, enabled: $enabled) 
                }"""
    }

    /**
     * Account-level switch: only businessArea, resourceId and enabled are sent, with no category
     * or medium.
     */
    fun createUpdateAccountRuleMutation(
            businessArea: String = "PERSONAL_BANKING",
            resourceId: String,
            enabled: Boolean
    ): String {
        val quotedResourceId = """"$resourceId""""

        return """mutation {
                  updateAccountRule(businessArea: $businessArea, resourceId: $quotedResourceId, enabled: $enabled) 
                }"""
    }

    /**
     * General-level mutations take no businessArea or resourceId, only the category and, here, the
     * new enabled flag.
     */
    fun createUpdateGeneralCategoryRuleMutation(categoryId: String, enabled: Boolean): String {
        val quotedCategoryId = """"$categoryId""""

        return """mutation {
            updateGeneralCategoryRule(categoryId: $quotedCategoryId, enabled: $enabled)
        }"""
    }

    fun createUpdateGeneralDynamicRuleMutation(
            categoryId: String,
            ruleTypeId: String,
            value: String
    ): String {
        val quotedCategoryId = """"$categoryId""""
        val quotedRuleTypeId = """"$ruleTypeId""""
        val quotedValue = quoted(value)

        return """mutation {
                  updateGeneralDynamicRule(categoryId: $quotedCategoryId, ruleTypeId: $quotedRuleTypeId, value: $quotedValue)
                }"""
    }

    fun createUpdateGeneralMediumRuleMutation(
            categoryId: String,
            medium: MediumType,
            enabled: Boolean
    ): String {
        val quotedCategoryId = """"$categoryId""""

        return """mutation {
                  updateGeneralMediumRule(categoryId: $quotedCategoryId, medium: $medium, enabled: $enabled) 
                }"""
    }

    /**
     * Unlike the other builders, the id is quoted inline and passed as a single string where a
     * list is expected; GraphQL input coercion accepts a single value for a list argument as a
     * one-element list.
     */
    fun getCategoriesByAccount(
            resourceId: String,
            businessArea: String = "PERSONAL_BANKING"
    ): String {
        // The template starts with a newline and indentation; GraphQL ignores this whitespace, so
        // the document parses the same as the others.
        return """
        query {
              getAccountRules(resourceIds: "$resourceId", businessArea: $businessArea) {
                content {
                  account {
                    resourceId
                    status
                  }
                  enabled
                  categoryRules {
                    category {
                      id
                      displayName
                      description
                      eligibleAccountStatus
                      eligibleProductTypes
                      eligibleBrands
                      eligibleBusinessAreas
                      categoryGroup {
                        id
                        displayName
                        rank
                      }
                    }
                    enabled
                    mediumRules {
                      enabled
                      medium {
                        canToggle
                        medium {
                          id
                          medium
                          displayName
                          description
                          rank
                        }
                      }
                    }
                    dynamicRules {
                      ruleType {
                        id
                        valueType
                        displayName
                        defaultValue
                      }
                      value 
                    }
                  }
                }
              }
            }
        """
    }

    /**
     * Carries no resourceId, unlike createUpdateAccountDynamicRuleMutation, and targets the
     * updateAllAccountsDynamicRules field; value is escaped through quoted, as in the other
     * dynamic-rule builders.
     */
    fun updateAllAccountDynamicRuleMutation(
            businessArea: String = "PERSONAL_BANKING",
            categoryId: String,
            ruleTypeId: String,
            value: String
    ): String {
        val quotedCategoryId = """"$categoryId""""
        val quotedRuleTypeId = """"$ruleTypeId""""
        val quotedValue = quoted(value)

        return """mutation {
                  updateAllAccountsDynamicRules(businessArea: $businessArea, categoryId: $quotedCategoryId, ruleTypeId: $quotedRuleTypeId, value: $quotedValue)
                }"""
    }

    // A GraphQL string literal: backslashes and double quotes in the value are escaped.
    private fun quoted(value: String) = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
}
