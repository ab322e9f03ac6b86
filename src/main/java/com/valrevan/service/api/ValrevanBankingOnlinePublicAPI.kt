package com.valrevan.service.api

import Wx.f_2

import fu.v_2

interface ValrevanBankingOnlinePublicAPI {

    /**
     * The response body arrives as one raw HTML String.
     */
    @f_2("announcements/api/v1/public/file/mbo/valrevan/mobile/announcement")
    fun getBbAnnouncementsHtml(): v_2<String>
}
