/*
 * Produces an OtpSource from the module's rollingCodeRepository, returned through eu.e_2.e.
 */
package app.di3;

import app.mfa.OtpSource;

public final class AiSessionFactory implements eu.c_2<OtpSource> {
    public static OtpSource create(AppModule4 module) {
        return eu.e_2.e(module.rollingCodeRepository());
    }
}
