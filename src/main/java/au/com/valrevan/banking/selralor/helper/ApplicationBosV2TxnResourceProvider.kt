package au.com.valrevan.banking.selralor.helper

/** The BOS v2 flows' resource provider: the built business application helper. */
typealias ApplicationBosV2TxnResourceProvider = app.ntb.businessflow.BusinessApplicationHelper
