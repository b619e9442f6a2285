/*
 * Binder interface with one remote call, sendMessage, which takes a string and returns a boolean.
 * A service subclasses Stub and implements sendMessage, and Stub.onTransact unpacks incoming
 * transactions and calls it. A client passes the IBinder it receives to asInterface. That returns
 * the local object when the binder lives in this process, or wraps the binder in a Proxy that
 * writes the interface token and argument into a Parcel and transacts. If the remote side does not
 * handle the transaction and a fallback was registered through setDefaultImpl, the Proxy delegates
 * to that fallback. Default is a no-op implementation.
 */
package com.ej.net.socket;

public interface IBackService extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements com.ej.net.socket.IBackService {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.ej.net.socket.IBackService interface,
         * generating a proxy if needed.
         */
        public static com.ej.net.socket.IBackService asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds the object registered by the constructor's attachInterface
            // when the binder lives in this process, so calls can skip parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.ej.net.socket.IBackService))) {
                return ((com.ej.net.socket.IBackService) iin);
            }
            // Otherwise every call goes through a Proxy that marshals its arguments over the
            // binder.
            return new com.ej.net.socket.IBackService.Stub.Proxy(obj);
        }

        /**
         * Returns the native [IBinder] object associated with this service
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query so a client can confirm which interface
                // this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    // Rejects data whose interface token, written by Proxy.sendMessage, does not
                    // match DESCRIPTOR.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.sendMessage(_arg0);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false; the Proxy treats
                    // any non-zero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                default: {
                    // Codes other than the two above fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Sets the fallback implementation used by the proxy when a transaction
         * fails. Only the first non-null implementation is accepted.
         */
        public static boolean setDefaultImpl(com.ej.net.socket.IBackService impl) {
            // Once set, the fallback cannot be replaced: a second call or a null argument returns
            // false and leaves the stored value unchanged.
            if ((com.ej.net.socket.IBackService.Stub.Proxy.sDefaultImpl == null) && (impl != null)) {
                com.ej.net.socket.IBackService.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Get the fallback implementation of [IBackService] used by the proxy
         * when a transaction fails.
         */
        public static com.ej.net.socket.IBackService getDefaultImpl() {
            return com.ej.net.socket.IBackService.Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements com.ej.net.socket.IBackService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the native [IBinder] interface that this [IBackService] is
             * holding a reference to
             */
            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean sendMessage(java.lang.String message) throws android.os.RemoteException {
                // Both parcels come from the pool and are recycled in the finally block on every
                // path, including the early fallback return.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    // Flags 0 makes this a two-way call that waits until the reply parcel is
                    // filled.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; a
                    // registered fallback then answers instead of the empty reply being read.
                    if ((!_status && (getDefaultImpl() != null))) {
                        return getDefaultImpl().sendMessage(message);
                    }
                    // Rethrows an exception recorded in the reply; it must come before readInt
                    // because the reply starts with that status.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public static com.ej.net.socket.IBackService sDefaultImpl;
        }

        /**
         * The ID of the transaction that the sendMessage method belongs to.
         */
        static final int TRANSACTION_sendMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Written as the interface token and checked by enforceInterface, so both sides must use
         * the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.ej.net.socket.IBackService";
    }

    public boolean sendMessage(java.lang.String message) throws android.os.RemoteException;

    /**
     * Reports failure for every message and has no binder.
     */
    class Default implements com.ej.net.socket.IBackService {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public boolean sendMessage(java.lang.String message) throws android.os.RemoteException {
            return false;
        }
    }
}
