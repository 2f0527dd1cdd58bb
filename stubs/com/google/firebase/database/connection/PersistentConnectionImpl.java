// Stand-in for firebase-database's PersistentConnectionImpl (not served): the in-memory database has no server, so a
// reconnect only fetches a token; only the latest token attempt may change the connection state.
package com.google.firebase.database.connection;

import com.google.firebase.database.logging.LogWrapper;

public class PersistentConnectionImpl {
    public enum ConnectionState {
        Disconnected,
        GettingToken,
        Connected
    }

    private final ConnectionTokenProvider authTokenProvider;
    public final LogWrapper logger;
    public long currentGetTokenAttempt;
    public ConnectionState connectionState = ConnectionState.Disconnected;

    public PersistentConnectionImpl(ConnectionTokenProvider authTokenProvider, LogWrapper logger) {
        this.authTokenProvider = authTokenProvider;
        this.logger = logger;
    }

    public void tryScheduleReconnect() {
        if (connectionState != ConnectionState.Disconnected) {
            return;
        }
        connectionState = ConnectionState.GettingToken;
        final long attempt = ++currentGetTokenAttempt;
        authTokenProvider.getToken(false, new ConnectionTokenProvider.GetTokenCallback() {
            @Override
            public void onSuccess(String token) {
                if (attempt == currentGetTokenAttempt) {
                    // Goes straight to Connected; Firebase instead sets Connecting and opens a
                    // network connection with the token.
                    connectionState = ConnectionState.Connected;
                }
            }

            @Override
            public void onError(String error) {
                if (attempt == currentGetTokenAttempt) {
                    connectionState = ConnectionState.Disconnected;
                    logger.debug("Error fetching token: " + error);
                }
            }
        });
    }
}
