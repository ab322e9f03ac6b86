/*
 * Declares a Binder interface with one remote call that returns a Map, together with a Stub base
 * class that a service extends to answer that call. The Stub reads the incoming transaction code,
 * checks the interface token, calls getSharedData and writes the result into the reply parcel.
 */
package au.com.valrevan.service;

import android.os.IInterface;

import java.util.Map;

public interface DataShare extends IInterface {


    public Map getSharedData() throws android.os.RemoteException;

    public static abstract class DataShareStub extends android.os.Binder implements au.com.valrevan.service.DataShare {

        /**
         * A caller sends this code to request getSharedData; it is the first code in the user call
         * range.
         */
        static final int TRANSACTION_getSharedData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public DataShareStub() {
            this.attachInterface(this, "au.com.valrevan.service.IDataShareService");
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                // enforceInterface throws a SecurityException when the token the caller wrote
                // differs from this descriptor string, so both sides must use the same descriptor.
                data.enforceInterface("au.com.valrevan.service.IDataShareService");
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("au.com.valrevan.service.IDataShareService");
                    return true;
                }
                case TRANSACTION_getSharedData: {
                    java.util.Map _result = this.getSharedData();
                    // The no-exception header is written before the map because that is the order
                    // a reader of the reply expects.
                    reply.writeNoException();
                    reply.writeMap(_result);
                    return true;
                }
            }
            // Any other code is passed on to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
