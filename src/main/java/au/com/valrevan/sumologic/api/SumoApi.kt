package au.com.valrevan.sumologic.api

import Wx.a_2
import Wx.o_2
import Wx.s_2
import ax.H_2
import fu.b_2

interface SumoApi {

    companion object {
        /**
         * Ends in a slash, so a relative path like receiver/v1/... resolves beneath it rather than
         * replacing its last segment.
         */
        const val SUMO_END_POINT = "https://collectors.au.sumologic.com/"
    }

    @o_2("receiver/v1/http/{key}")
    fun pushSumoEvent(@s_2("key") key: String, @a_2 requestbody: H_2): b_2
}
