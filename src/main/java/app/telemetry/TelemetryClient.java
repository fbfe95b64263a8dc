/*
 * Holds one static API descriptor named "ClientTelemetry.API", built from the callbacks object and
 * clientKey and passed to the superclass by every instance's constructor. Each call to a wraps the
 * request in a TelemetryRequest. That wrapper is passed to a builder along with a5.d_2.a and
 * false, and the built result goes to c, whose j_2 is returned.
 */
package app.telemetry;

import android.content.Context;

import k5.j_2;

import q4.r_2;
import q4.t_2;
import q4.u_2;

public final class TelemetryClient extends o4.d_2 implements t_2 {
    public static final int INIT_MARKER = 0;
    private static final o4.a_2.g_2 clientKey = new o4.a_2.g_2();
    private static final o4.a_2.a_3 callbacks = new ScreenType();
    private static final o4.a_2 api = new o4.a_2(
            "ClientTelemetry.API",
            callbacks,
            clientKey
    );

    public TelemetryClient(Context context, u_2 options) {
        super(
                context,
                api,
                options,
                o4.d_2.a_2.c
        );
    }

    @Override
    public final j_2 a(r_2 request) {
        com.google.android.gms.common.api.internal.c_2.a_2 builder =
                com.google.android.gms.common.api.internal.c_2.a();

        builder.d(a5.d_2.a);
        builder.c(false);
        builder.b(new TelemetryRequest(request));
        return c(builder.a());
    }
}
