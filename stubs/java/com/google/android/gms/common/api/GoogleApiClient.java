/*
 * Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api), used here
 * only for App Indexing, a service that cannot be reached; the served client cannot take the
 * stand-in's AppIndex.API. Connecting only marks the client connected.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
