/*
 * Handles the reply from the time source at position index. A network failure, or a reply with no
 * Date header, hands index + 1 to MonthlyLimitUtils.tryTimeSource. A parsed date goes to the
 * updater in epoch milliseconds, on its activity's UI thread.
 */
package com.google.android.material.bottomsheet;

import com.cyveria.invoice.util.LimitedTimeUpdater;
import com.cyveria.invoice.util.MonthlyLimitUtils;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Reads the server time from a time source's Date header; a failed source moves on to the next one. */
public final class c_2 implements Callback {
    public final int index;
    public final LimitedTimeUpdater updater;

    public c_2(int index, LimitedTimeUpdater updater) {
        this.index = index;
        this.updater = updater;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        MonthlyLimitUtils.tryTimeSource(updater, index + 1);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Date date = response.headers().getDate("Date");
        // Only the header is used, so the response is closed right after reading it and before
        // either branch.
        response.close();
        if (date == null) {
            MonthlyLimitUtils.tryTimeSource(updater, index + 1);
            return;
        }
        final long time = date.getTime();
        updater.activity.runOnUiThread(() -> updater.updateLimitedTime(time));
    }
}
