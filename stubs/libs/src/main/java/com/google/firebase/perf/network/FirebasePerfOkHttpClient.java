// Stand-in for firebase-perf's FirebasePerfOkHttpClient (not usable from the registries here):
// runs the call, without the timing that the real one reports to Firebase Performance.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
