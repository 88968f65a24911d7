/*
 * Defines a cross-process interface through which a client hands a service the server URL, token
 * and resource id for the push connection, and registers or unregisters ITaskCallback listeners.
 * Stub is the service-side Binder: onTransact unpacks each call by transaction code and invokes
 * the matching abstract method. Proxy is the client-side view: each method packs its arguments
 * into a Parcel, sends them with the same code and waits for the reply. Both sides must agree on
 * the descriptor, the codes and the argument order.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * TaskBinder interface
 *
 */
public interface ITaskBinder extends IInterface {
    /**
     * Initialize the Cloudlink parameters
     *
     * @param serverUrl  平台地址
     * @param token      tokenId
     * @param resourceId 终端ID
     * @throws RemoteException
     */
    void initXCAuth(String serverUrl, String token, String resourceId) throws RemoteException;

    /**
     * 注册监听
     *
     * @param cb 服务端回调接口
     * @throws RemoteException
     */
    void registerCallback(ITaskCallback cb) throws RemoteException;

    /**
     * 解注册监听
     *
     * @param cb 服务端回调接口
     * @throws RemoteException
     */
    void unRegisterCallback(ITaskCallback cb) throws RemoteException;

    /**
     * Binder interface
     *
     */
    abstract class Stub extends Binder implements ITaskBinder {
        /**
         * 构造
         */
        public Stub() {
            // Registers this object under the descriptor, so a same-process queryLocalInterface
            // returns it directly instead of going through a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 获取ITaskBinder对象
         *
         * @param obj IBinder
         * @return ITaskBinder
         */
        public static ITaskBinder asInterface(IBinder obj) {
            // A null binder, for example from a failed bind, yields null rather than a proxy
            // around nothing.
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in the caller's process, queryLocalInterface finds the Stub
            // and calls go straight to it; otherwise the result is a Proxy that marshals each call
            // through transact.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITaskBinder))) {
                return ((ITaskBinder) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // On the service side the Stub is itself the binder handed to clients.
            return this;
        }

        /**
         *
         * @param code  int
         * @param data  Parcel
         * @param reply Parcel
         * @param flags int
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Routes each incoming code to its method; the case for each method must use the
            // constant that Proxy sends for that method.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query, which lets callers check which
                    // interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback:
                    // Checks that the caller wrote this interface's token first; a mismatched
                    // token makes the call fail before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a raw binder and is wrapped back into an
                    // ITaskCallback; a null binder becomes null.
                    registerCallback(ITaskCallback.Stub.asInterface(data.readStrongBinder()));
                    // Writing the no-exception marker lets the proxy's readException return
                    // normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unRegisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unRegisterCallback(ITaskCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_initXCAuth:
                    data.enforceInterface(DESCRIPTOR);
                    // The three strings are read in the order Proxy.initXCAuth writes them: server
                    // URL, token, resource id.
                    String serverUrl = data.readString();
                    String tokenId = data.readString();
                    String resourceId = data.readString();
                    initXCAuth(serverUrl, tokenId, resourceId);
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }

            // Codes not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Binder interface
         *
         */
        private static final class Proxy implements ITaskBinder {
            /**
             * The remote binder that every call is sent through.
             */
            private IBinder mRemote;

            /**
             * 有参构造
             *
             * @param remote IBinder
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * from IBinder
             *
             * @return IBinder
             */
            @Override
            public final IBinder asBinder() {
                return mRemote;
            }

            /**
             * Initialize the Cloudlink parameters
             *
             * @param serverUrl  平台地址
             * @param token      tokenId
             * @param resourceId 终端ID
             * @throws RemoteException
             */
            @Override
            public final void initXCAuth(String serverUrl, String token, String resourceId) throws RemoteException {
                // Parcels come from a shared pool and are returned in the finally block, even when
                // transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token must come first so that enforceInterface on the service
                    // side accepts the call.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serverUrl);
                    data.writeString(token);
                    data.writeString(resourceId);
                    // Flag 0 makes this a blocking two-way call, so the reply parcel holds the
                    // service's result status when transact returns.
                    mRemote.transact(TRANSACTION_initXCAuth, data, reply, 0);
                    // Rethrows, in the caller, any exception the service wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * 注册监听
             *
             * @param cb 服务端回调接口
             * @throws RemoteException
             */
            @Override
            public final void registerCallback(ITaskCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the service side turns back
                    // into null.
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * 解注册监听
             *
             * @param cb 服务端回调接口
             * @throws RemoteException
             */
            @Override
            public final void unRegisterCallback(ITaskCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the same binder object that was registered, so the service can match
                    // it when unregistering.
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_unRegisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * 描述接口描述符
         */
        private static final String DESCRIPTOR = "com.huawei.netopen.mobile.sdk.service.message.ITaskBinder";
        /**
         * 定义调用onTransact的code,此处对应的是initXCAuth
         */
        static final int TRANSACTION_initXCAuth = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * 定义调用onTransact的code,此处对应的是registerCallback
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        /**
         * 定义调用onTransact的code,此处对应的是unRegisterCallback
         */
        static final int TRANSACTION_unRegisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }
}
