package com.valrevan.service.api.npp.model

/**
 * The accounts a PayID may be linked to, in the order the server sends them.
 */
class NppAccountsListDto : ArrayList<NppAccountDto>()
