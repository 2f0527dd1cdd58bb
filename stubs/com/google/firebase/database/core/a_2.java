// Stand-in for firebase-database's token listener (obfuscated a_2): passes the token result on to the connection's callback on the executor.
package com.google.firebase.database.core;

import com.google.firebase.database.connection.ConnectionTokenProvider;

import java.util.concurrent.ScheduledExecutorService;

public final class a_2 implements TokenProvider.GetTokenCompletionListener {
    private final ScheduledExecutorService executor;
    private final ConnectionTokenProvider.GetTokenCallback callback;

    public a_2(ScheduledExecutorService executor, ConnectionTokenProvider.GetTokenCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String token) {
        executor.execute(() -> callback.onSuccess(token));
    }

    @Override
    public void onError(String error) {
        executor.execute(() -> callback.onError(error));
    }
}
