/*
 * Fetches the advertising id by binding to the Play services identifier service and making one raw
 * binder call. Connection passes the binder from the service callback to the waiting caller
 * through a one-slot queue. Once bindService has succeeded, the service is unbound in a finally
 * block whether the call succeeds or throws.
 */
package com.jaldalio.t.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Reads the advertising id from Google Play services over its binder service. Blocks, so it must
 * run off the main thread; throws when Play services is missing or does not answer.
 */
public final class AdvertisingIdClient {

    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private AdvertisingIdClient() {
    }

    public static String getGoogleAdId(Context context) throws Exception {
        // getBinder can block for up to 10 seconds waiting for onServiceConnected. That callback
        // is delivered on the main thread, so waiting there would never receive it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Throws NameNotFoundException when Play services is not installed.
        context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);

        Connection connection = new Connection();
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(GMS_PACKAGE);
        // A false return means no binding was made, so this path throws before the try and never
        // unbinds.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services connection failed");
        }
        try {
            IBinder binder = connection.getBinder();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token must be written first for the service to accept the call.
                // readException rethrows any exception the service sent back, before the string is
                // read.
                data.writeInterfaceToken(SERVICE_DESCRIPTOR);
                binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }

    private static final class Connection implements ServiceConnection {
        /**
         * Holds one binder. If a second connect callback arrives before the caller reads the
         * first, offer drops it.
         */
        private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            queue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        IBinder getBinder() throws InterruptedException, TimeoutException {
            // Returns the binder as soon as it arrives, or throws once 10 seconds pass with
            // nothing received.
            IBinder binder = queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new TimeoutException("No answer from Google Play services");
            }
            return binder;
        }
    }
}
