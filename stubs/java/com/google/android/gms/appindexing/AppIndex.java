/*
 * Stand-in for Google App Indexing (com.google.android.gms.appindexing), a service that cannot be
 * reached here and whose library no registry serves: the API token for GoogleApiClient.Builder.addApi,
 * and AppIndexApi, which takes the start and end of a viewed action; with no service to report to,
 * it records nothing.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {

    public static final Object API = new Object();

    public static final IndexApi AppIndexApi = new IndexApi();

    public static class IndexApi {

        public void start(GoogleApiClient client, Action action) {
        }

        public void end(GoogleApiClient client, Action action) {
        }
    }
}
