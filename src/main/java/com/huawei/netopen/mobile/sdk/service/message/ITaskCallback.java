/*
 * Defines a cross-process callback through which a service pushes each received message string to
 * a client. Stub is the client-side Binder whose onTransact unpacks a notifyMessage call and
 * forwards it to the implementation; Proxy is what the service holds, writing the message into a
 * Parcel and calling transact with the matching code. The descriptor and transaction code must
 * match on both sides.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * TaskCallback interface
 *
 */
public interface ITaskCallback extends IInterface {
    /**
     * 消息回调接口
     *
     * @param message 消息内容
     * @throws RemoteException
     */
    void notifyMessage(String message) throws RemoteException;

    /**
     * Binder interface
     *
     */
    abstract class Stub extends Binder implements ITaskCallback {
        /**
         * 定义调用onTransact的code,此处对应的是notifyMessage
         */
        static final int TRANSACTION_notifyMessage = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * 描述接口描述符
         */
        private static final String DESCRIPTOR = "com.huawei.netopen.mobile.sdk.service.message.ITaskCallback";

        /**
         * 构造
         */
        public Stub() {
            // Registers this object under the descriptor so a same-process lookup returns it
            // directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 获取ITaskCallback对象
         *
         * @param obj IBinder
         * @return ITaskCallback
         */
        public static ITaskCallback asInterface(IBinder obj) {
            // A null binder gives null; a binder in the same process returns the local Stub; any
            // other binder is wrapped in a Proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITaskCallback))) {
                return ((ITaskCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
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
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
                throws RemoteException {
            // Only the descriptor query and notifyMessage are handled; the notifyMessage case must
            // use the same code that Proxy sends.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_notifyMessage:
                    data.enforceInterface(DESCRIPTOR);
                    // The message is read only after the interface token has been checked.
                    String message = data.readString();
                    notifyMessage(message);
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }

            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Binder interface
         *
         */
        private static final class Proxy implements ITaskCallback {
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
             * 消息回调接口
             *
             * @param message 消息内容
             * @throws RemoteException
             */
            @Override
            public final void notifyMessage(String message) throws RemoteException {
                // Parcels are pooled and are recycled in finally whether or not the call succeeds.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    // Flag 0 makes the service wait until the client has processed the message; a
                    // dead client surfaces as a RemoteException here.
                    mRemote.transact(TRANSACTION_notifyMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
