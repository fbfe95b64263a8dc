/*
 * Carries one r_2 request. When a is called, it gets the connected TelemetryServiceClient's
 * interface through D() and sends the request with recordTelemetry. Only after that call returns
 * without throwing does it call c(null) on the k_2.
 */
package app.telemetry;

import k5.k_2;

import p4.i_2;

import q4.r_2;

public final class TelemetryRequest implements i_2 {

    public final r_2 request;

    public TelemetryRequest(r_2 request) {
        this.request = request;
    }

    @Override
    public final void a(Object clientObject, Object resultObject) {
        r_2 request = this.request;
        // Both casts throw ClassCastException if the passed objects are of other types, before
        // anything is sent.
        var client = (TelemetryServiceClient) clientObject;
        var taskSource = (k_2) resultObject;
        int marker = TelemetryClient.INIT_MARKER;
        var serviceInterface = (ClientTelemetryInterface) client.D();

        serviceInterface.recordTelemetry(request);
        taskSource.c(null);
    }
}
