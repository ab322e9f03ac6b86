/*
 * Retrofit call-adapter factory that takes the adapter produced by the original field's get() for
 * each return type and wraps it in RxCallAdapterWrapper, so API errors surface as
 * MacServiceThrowable. The create() overloads funnel into the three-argument form, which rejects a
 * null error converter and stores only the trackers that are non-null. get() then copies whichever
 * trackers are set onto every wrapper it builds.
 */
package com.valrevan.service.api.exception.rx;

import Sx.g_2;

import com.valrevan.service.api.exception.MacServiceErrorConverter;
import com.valrevan.service.api.network.ApiDeprecationTracker;
import com.valrevan.service.api.network.HttpStatusTracker;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * A converter that wraps an existing call adaptor and surfaces any errors that is returned by the
 * API as a {@link com.valrevan.service.api.exception.MacServiceThrowable}
 */
public class RxJavaAdapterErrorConverterFactory extends CallAdapter.Factory {

    private MacServiceErrorConverter mMacServiceErrorConverter;
    private final g_2 original = g_2.a();
    private HttpStatusTracker mHttpStatusTracker;
    private ApiDeprecationTracker apiDeprecationManager;
    private RxJavaAdapterErrorConverterFactory(MacServiceErrorConverter macServiceErrorConverter) {
        mMacServiceErrorConverter = macServiceErrorConverter;
    }

    public static CallAdapter.Factory create(MacServiceErrorConverter macServiceErrorConverter) {
        return create(macServiceErrorConverter, null, null);
    }

    public static CallAdapter.Factory create(MacServiceErrorConverter errorConverter,
                                      HttpStatusTracker httpStatusTracker) {

        return create(errorConverter, httpStatusTracker, null);
    }

    public static CallAdapter.Factory create(MacServiceErrorConverter errorConverter,
                                      HttpStatusTracker httpStatusTracker,
                                      ApiDeprecationTracker apiDeprecationTracker) {

        // The converter is required because every wrapper calls it on each error, while the
        // trackers may be omitted.
        if (null == errorConverter) throw new IllegalArgumentException("macServiceErrorConverter can not be null");

        RxJavaAdapterErrorConverterFactory adapterFactory = new RxJavaAdapterErrorConverterFactory(errorConverter);

        if (httpStatusTracker != null) {
            adapterFactory.setHttpStatusTracker(httpStatusTracker);
        }

        if (apiDeprecationTracker != null) {
            adapterFactory.setApiDeprecationTracker(apiDeprecationTracker);
        }

        return adapterFactory;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {

        CallAdapter<?, ?> wrapped = original.get(returnType, annotations, retrofit);

        // Throwing instead of returning null ends the lookup here, so Retrofit does not move on to
        // any later factory for this return type.
        if (null == wrapped) {
            throw new IllegalArgumentException("can not be null for returnType:" + returnType);
        }

        // Raw types are used because the wrapped adapter is only known with wildcard type
        // parameters.
        RxCallAdapterWrapper wrapper = new RxCallAdapterWrapper(wrapped, mMacServiceErrorConverter);

        if (null != mHttpStatusTracker) {
            wrapper.setHttpStatusTracker(mHttpStatusTracker);
        }

        if (null != apiDeprecationManager) {
          wrapper.setApiDeprecationTracker(apiDeprecationManager);
        }

        return wrapper;
    }

    void setApiDeprecationTracker(ApiDeprecationTracker apiDeprecationManager) {
      this.apiDeprecationManager = apiDeprecationManager;
    }

    /**
     * A tracker set here reaches only the wrappers built by later get() calls, because get()
     * copies the field at the time it runs.
     */
    public void setHttpStatusTracker(HttpStatusTracker httpStatusTracker) {
        mHttpStatusTracker = httpStatusTracker;
    }
}
