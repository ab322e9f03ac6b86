package au.com.valrevan.banking.selralor.navigator

/** The BOS v2 business application's navigator, built in bos.v2.flow. */
typealias BosV2ApplicationFlowNavigatorImpl = bos.v2.flow.BosV2AppFlowNavigatorImpl
