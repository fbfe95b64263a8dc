/*
 * Connects to a service over Binder and turns the IBinder it receives into a
 * ClientTelemetryInterface. The constructor passes the context, looper, request options and
 * callbacks on to g_2 together with the fixed value 270, and it keeps options, whose b() bundle
 * A() returns. The overridden methods return fixed strings, a fixed int, true and a fixed array.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import p4.h_2;

import q4.g_2;
import q4.u_2;

public final class TelemetryServiceClient extends g_2 {

    private final u_2 options;

    public TelemetryServiceClient(
            Context context,
            Looper looper,
            q4.d_2 requestOptions,
            u_2 options,
            p4.c_2 connectionCallbacks,
            h_2 onConnectionFailedListener
    ) {
        super(context, looper, 270, requestOptions,
                connectionCallbacks, onConnectionFailedListener);
        this.options = options;
    }

    @Override
    protected final Bundle A() {
        return this.options.b();
    }

    @Override
    public final int g() {
        return 203400000;
    }

    @Override
    protected final String E() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String F() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean I() {
        return true;
    }

    @Override
    protected final IInterface s(IBinder binder) {
        ClientTelemetryInterface service;
        // A null binder gives a null service rather than a wrapper around nothing.
        if (binder == null) {
            service = null;
        } else {
            // queryLocalInterface returns an object only when the binder lives in this process;
            // otherwise the binder is wrapped in a new ClientTelemetryInterface. The descriptor
            // here must match the one E() returns.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            service = localInterface instanceof ClientTelemetryInterface
                    ? (ClientTelemetryInterface) localInterface
                    : new ClientTelemetryInterface(binder);
        }
        return service;
    }

    @Override
    public final com.google.android.gms.common.d_2[] v() {
        return a5.d_2.b;
    }
}
