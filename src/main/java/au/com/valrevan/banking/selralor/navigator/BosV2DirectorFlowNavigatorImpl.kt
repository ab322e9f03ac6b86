package au.com.valrevan.banking.selralor.navigator

/** The director flow's navigator, built in bos.v2.flow. */
typealias BosV2DirectorFlowNavigatorImpl = bos.v2.flow.BosV2DirectorFlowNavigatorImpl
