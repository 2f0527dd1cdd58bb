/*
 * One text watcher type serves two screens, and the type picks the behaviour. Types 0 to 2 watch
 * the name, e-mail and phone fields of the guide's business info screen. After each change they
 * set the text colour to #090e36, and type 0 also refreshes the save button. Any other type drives
 * the invoice search. On each change it stores the trimmed keyword on SearchInvoiceActivity and
 * shows or hides the clear button. It then either shows an empty result list or starts a delayed
 * search again through the app's main handler.
 */
package com.cyveria.invoice.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;

import java.util.ArrayList;
import java.util.Objects;

/** Types 0-2 colour the guide's business name, e-mail and phone inputs; any other type drives the invoice search. */
public final class InputTextWatcher implements TextWatcher {
    public final int type;
    public final BaseActivity activity;

    public InputTextWatcher(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    private void onEditableChanged(Editable editable) {
    }

    private void onBeforeChangeCount(int start, int count, int after, CharSequence charSequence) {
    }

    private void onBeforeChangeEnd(int start, int count, int after, CharSequence charSequence) {
    }

    private void onBeforeChangeStart(int start, int count, int after, CharSequence charSequence) {
    }

    private void onChangeCount(int start, int count, int after, CharSequence charSequence) {
    }

    private void onChangeEnd(int start, int count, int after, CharSequence charSequence) {
    }

    private void onChangeRange(int start, int count, int after, CharSequence charSequence) {
    }

    private void onChangeStart(int start, int count, int after, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        BaseActivity activity = this.activity;
        switch (this.type) {
            case 0: {
                GuideInputBusinessInfoActivity guideActivity = (GuideInputBusinessInfoActivity) activity;
                // The colour is set only when the name has text, but the save button is refreshed
                // in both branches, so clearing the name also updates the button.
                if (editable != null && editable.length() != 0) {
                    guideActivity.nameInput.setTextColor(Color.parseColor("#090e36"));
                    guideActivity.updateSaveButton();
                } else {
                    int flag = GuideInputBusinessInfoActivity.NO_FLAG;
                    guideActivity.updateSaveButton();
                }
                return;
            }
            // E-mail and phone set the colour whenever an Editable is given, even an empty one,
            // and they leave the save button alone.
            case 1:
                if (editable != null) {
                    ((GuideInputBusinessInfoActivity) activity).emailInput.setTextColor(Color.parseColor("#090e36"));
                }
                return;
            case 2:
                if (editable != null) {
                    ((GuideInputBusinessInfoActivity) activity).phoneInput.setTextColor(Color.parseColor("#090e36"));
                }
                return;
            // The search type does all its work in onTextChanged, so nothing happens here.
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int type = this.type;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.type) {
            case 0:
            case 1:
            case 2:
                break;
            default: {
                // The keyword is trimmed, so input of only spaces counts as empty.
                String query = charSequence.toString().trim();
                SearchInvoiceActivity searchInvoiceActivity = (SearchInvoiceActivity) this.activity;
                searchInvoiceActivity.keyword = query;
                // 8 and 0 are View.GONE and View.VISIBLE, so the clear button shows only while the
                // trimmed keyword has text.
                searchInvoiceActivity.clearButton.setVisibility(query.isEmpty() ? 8 : 0);
                // An empty keyword shows an empty result list at once and schedules no search.
                if (Objects.equals(searchInvoiceActivity.keyword, "")) {
                    searchInvoiceActivity.showResults(new ArrayList<>());
                    break;
                }
                // restart the delayed search so it runs 300 ms after the last change
                SearchInvoiceTask previous = searchInvoiceActivity.searchRunnable;
                if (previous != null) {
                    App.instance.mainHandler.removeCallbacks(previous);
                }
                // The new task is stored on the activity so the next change can remove it first.
                // For example, typing "a" then "b" within 300 ms removes the task posted for "a",
                // so only the task posted last runs, 300 ms after the final change.
                SearchInvoiceTask task = searchInvoiceActivity.searchRunnable = new SearchInvoiceTask(searchInvoiceActivity, 1);
                App.instance.mainHandler.postDelayed(task, 300L);
                break;
            }
        }
    }
}
