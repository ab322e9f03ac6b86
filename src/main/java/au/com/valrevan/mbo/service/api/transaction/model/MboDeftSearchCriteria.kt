/*
 * Search criteria holding a non-null list of sort keys, which may be empty.
 */
package au.com.valrevan.mbo.service.api.transaction.model

data class MboDeftSearchCriteria(
    val orderBys: List<MboDeftSearchOrderByDto>
)
