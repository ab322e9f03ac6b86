/*
 * Reads error details from throwables on top of BaseErrorHandler: it supplies no message text of
 * its own, and getFirstErrorCode pulls the first code out of a service error response.
 */
package app.errors2;

import android.content.Context;

import com.valrevan.service.api.ErrorResponse;
import com.valrevan.service.api.exception.BusinessMacServiceThrowable;

import java.util.List;

public class ErrorMessageResolver extends BaseErrorHandler {

    public ErrorMessageResolver(Context context) {
        super(context);
    }

    /**
     * Always returns null, so no message comes from this class.
     */
    @Override
    protected String lookupMessage(Throwable throwable) {
        return null;
    }

    /**
     * Returns null unless the throwable is a BusinessMacServiceThrowable whose mac error is an
     * ErrorResponse with at least one code; a null throwable fails the instanceof test and also
     * gets null.
     */
    public String getFirstErrorCode(Throwable throwable) {
        if (throwable instanceof BusinessMacServiceThrowable
                && ((BusinessMacServiceThrowable) throwable).getMacError() instanceof ErrorResponse) {
            final ErrorResponse macError = (ErrorResponse) (((BusinessMacServiceThrowable) throwable).getMacError());
            final List<String> errorCodes = getErrorResponseHelper().getErrorCodes(macError);
            if (!errorCodes.isEmpty()) {
                return errorCodes.iterator().next();
            }
        }
        return null;
    }
}
