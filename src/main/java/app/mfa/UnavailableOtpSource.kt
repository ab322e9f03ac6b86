package app.mfa

import Iu.n_2

class UnavailableOtpSource : OtpSource {

    /**
     * Never returns: every call throws, whatever seed is passed.
     */
    override fun generate(seed: String): String = throw n_2()
}
