/*
 * Wraps a Retrofit CallAdapter so that failures of the Rx types it produces reach subscribers as
 * MacServiceThrowable. adapt() first lets the wrapped adapter build the result, then for a Single,
 * Completable or Observable attaches an error-resume step that converts the throwable together
 * with the call's URL and re-emits the converted error. Each converted error is also checked by
 * kind: "unauthenticated" notifies the HttpStatusTracker and "upgrade required" the
 * ApiDeprecationTracker. Both trackers are optional, are set after construction through
 * package-private setters, and are skipped while null.
 */
package com.valrevan.service.api.exception.rx;

import com.valrevan.service.api.exception.MacServiceErrorConverter;
import com.valrevan.service.api.exception.MacServiceThrowable;
import com.valrevan.service.api.network.ApiDeprecationTracker;
import com.valrevan.service.api.network.HttpStatusTracker;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.reflect.Type;

import ku.l_2;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * Used for any call adapters that are wrappers or know about the underlying types.
 * The error handling CallAdapterFactory has to wrap the existing CallAdapter,
 * so this CallAdapter, wraps an existing CallAdapter and wraps the apply/adapt method.
 */
public class RxCallAdapterWrapper<R, T> implements CallAdapter<R, T> {

    private final CallAdapter<R, T> wrapped;

    private MacServiceErrorConverter mMacServiceErrorConverter;

    private HttpStatusTracker mHttpStatusTracker;

    private ApiDeprecationTracker apiDeprecationManager;

    public RxCallAdapterWrapper(CallAdapter<R, T> call, MacServiceErrorConverter macServiceErrorConverter) {
        this.wrapped = call;
        mMacServiceErrorConverter = macServiceErrorConverter;
    }

    @Override
    public Type responseType() {
        // Reports the wrapped adapter's type, so Retrofit converts the response body exactly as it
        // would without this wrapper.
        return wrapped.responseType();
    }

    @Override
    public T adapt(final Call<R> call) {
        // The URL is read once, before adapting, so each error handler below can pass the same URL
        // to the converter.
        final String url = call.request().url().toString();
        T adapted;

        adapted = wrapped.adapt(call);

        // Only Single, Completable and Observable results get error mapping. Any other type is returned as the
        // wrapped adapter produced it.
        if (adapted instanceof Single) {
            adapted = (T) ((Single) adapted).onErrorResumeNext(new l_2<Throwable, Single>() {
                @Override
                public Single apply(Throwable throwable) {
                    Single observable;

                    final MacServiceThrowable macServiceThrowable = mMacServiceErrorConverter.convert(throwable, url);
                    // The tracker side effects run inside the handler before the error is
                    // returned, so they happen before subscribers receive the converted error.
                    timeoutSessionIfUnauthenticated(macServiceThrowable);

                    observable = Single.error(macServiceThrowable);
                    return observable;
                }
            });

        } else if (adapted instanceof Completable) {
            adapted = (T) ((Completable) adapted).onErrorResumeNext(new l_2<Throwable, Completable>() {
                @Override
                public Completable apply(Throwable throwable) {
                    Completable completable;
                    final MacServiceThrowable macServiceThrowable = mMacServiceErrorConverter.convert(throwable, url);
                    timeoutSessionIfUnauthenticated(macServiceThrowable);
                    completable = Completable.error(macServiceThrowable);
                    return completable;
                }
            });
        } else if (adapted instanceof Observable) {
            adapted = (T) ((Observable) adapted).onErrorResumeNext(new l_2<Throwable, Observable>() {
                @Override
                public Observable apply(Throwable throwable) {
                    Observable observable;
                    final MacServiceThrowable macServiceThrowable = mMacServiceErrorConverter.convert(throwable, url);
                    timeoutSessionIfUnauthenticated(macServiceThrowable);
                    observable = Observable.error(macServiceThrowable);
                    return observable;
                }
            });
        }
        // A result of any other type is returned exactly as the wrapped adapter produced it, with
        // no error conversion or tracker calls.
        return (T) adapted;
    }

    /**
     * A null kind matches neither string, so it triggers no tracker; a non-null kind can match at
     * most one of the two checks.
     */
    private void timeoutSessionIfUnauthenticated(MacServiceThrowable throwable) {
        final String kind = throwable.getKind();

        if (mHttpStatusTracker != null && kind != null && kind.equals("unauthenticated")) {
            mHttpStatusTracker.httpSessionTimedOut();
        }

        if (apiDeprecationManager != null && kind != null && kind.equals("upgrade required")) {
          apiDeprecationManager.flagApiDeprecatedEvent();
        }
    }

    /**
     * Called by the factory right after construction and before adapt() runs; a null argument
     * turns the deprecation check off.
     */
    void setApiDeprecationTracker(ApiDeprecationTracker apiDeprecationManager) {
      this.apiDeprecationManager = apiDeprecationManager;
    }

    void setHttpStatusTracker(HttpStatusTracker httpStatusTracker) {
        mHttpStatusTracker = httpStatusTracker;
    }
}
