package com.valrevan.service.api.account.model

/**
 * The kind of asset that secures a loan. Only vehicle collateral is shown in account details; a
 * type Gson does not know reads as null.
 */
enum class CollateralType {
    VEHICLE
}
