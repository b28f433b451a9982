/*
 * Binder interface with one call, openApp, which takes two strings. Stub is the service side:
 * asInterface returns the local object when the binder lives in this process, and otherwise wraps
 * the binder in Proxy. Proxy writes the interface token and both strings into a Parcel and sends
 * TRANSACTION_openApp. Stub.onTransact checks the token, reads the strings back in the same order
 * and calls openApp. Default implements the call as a no-op.
 */
package com.renrirex.xm.router;

public interface IAccessAppAIDL extends android.os.IInterface
{
    String DESCRIPTOR = "com.renrirex.xm.router.IAccessAppAIDL";

    void openApp(String appInnerKey, String params) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IAccessAppAIDL
    {
        /**
         * First user-defined transaction code; Proxy and onTransact must use the same value.
         */
        static final int TRANSACTION_openApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub()
        {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it within
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAccessAppAIDL interface,
         * generating a proxy if needed.
         */
        public static IAccessAppAIDL asInterface(android.os.IBinder obj)
        {
            if ((obj == null))
            {
                return null;
            }
            // A non-null result means caller and service share this process, so calls skip
            // parceling entirely.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAccessAppAIDL)))
            {
                return ((IAccessAppAIDL) iin);
            }
            return new IAccessAppAIDL.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            String descriptor = DESCRIPTOR;
            // Only codes in the user range carry an interface token to check; system codes such as
            // INTERFACE_TRANSACTION have none.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }

            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    // Answers a descriptor query with the interface name.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_openApp:
                {
                    String _arg0;
                    // The reads must follow Proxy's write order, appInnerKey first and then
                    // params.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.openApp(_arg0, _arg1);
                    // Marks success so that the caller's readException returns without throwing.
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IAccessAppAIDL
        {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public void openApp(String appInnerKey, String params) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appInnerKey);
                    _data.writeString(params);
                    // Flag 0 makes the call synchronous, so it waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_openApp, _data, _reply, 0);
                    // Rethrows in the caller any exception that the service wrote into the reply.
                    _reply.readException();
                }
                finally
                {
                    // Parcels come from a shared pool, so both are returned in finally, even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

    /**
     * A no-op implementation whose asBinder returns null.
     */
    class Default implements IAccessAppAIDL
    {
        @Override
        public void openApp(String appInnerKey, String params) throws android.os.RemoteException
        {
        }
        @Override
        public android.os.IBinder asBinder()
        {
            return null;
        }
    }
}
