/*
 * One sort key: DEFT_ORIGIN or AMOUNT, with direction defaulting to ASC when omitted.
 */
package au.com.valrevan.mbo.service.api.transaction.model

data class MboDeftSearchOrderByDto(
    val field: OrderByField,
    val direction: Order = Order.ASC
) {
    enum class Order {
        ASC, DESC
    }

    enum class OrderByField {
        DEFT_ORIGIN, AMOUNT
    }
}
