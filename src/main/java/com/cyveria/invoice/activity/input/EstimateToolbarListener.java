/*
 * Connects the estimate input screen's toolbar and text dialog. The first right toolbar button
 * opens the input settings screen for a result with request code 23. A text selection schedules an
 * EstimateUpdateTask of kind 0 on the app executor; the selected text is not used, and only the
 * activity is passed to the task.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.cyveria.invoice.App;
import com.cyveria.invoice.util.TextCallback;
import com.cyveria.invoice.view.ToolbarView;

public final class EstimateToolbarListener implements ToolbarView.OnToolbarRight1Click, TextCallback {
    public final BaseEstimateInputActivity activity;

    public EstimateToolbarListener(BaseEstimateInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRight1Clicked(View v) {
        ComponentActivity activity = this.activity;
        activity.startActivityForResult(new Intent(activity, InputSettingActivity.class), 23);
    }

    @Override
    public void onTextSelected(String info) {
        BaseEstimateInputActivity activity = this.activity;
        App app = App.instance;
        EstimateUpdateTask runnable = new EstimateUpdateTask(activity, 0);
        app.executor.execute(runnable);
    }
}
