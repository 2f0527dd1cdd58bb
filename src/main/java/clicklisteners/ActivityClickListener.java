/*
 * One click listener for the report-issue screen, with kind choosing the action: clear the
 * attached invoice, close or pick one of three picture slots, preview a picture, send, or close
 * the screen. Pictures live in three activity fields filled in order. Picking records the slot in
 * pendingPictureSlot before starting an image chooser with request code 161. Sending gathers the
 * non-null pictures into a multi-attachment mail intent and then finishes the screen.
 */
package clicklisteners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyveria.invoice.activity.helpcenter.ReportIssueActivity;

import java.util.ArrayList;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Clicks of the report-issue page; kind names the view (see ReportIssueActivity.initView). */
public final class ActivityClickListener implements View.OnClickListener {
    public final ReportIssueActivity activity;
    public final int kind;

    public ActivityClickListener(ReportIssueActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ReportIssueActivity a = activity;
        switch (kind) {
            case 0:
                a.invoice = null;
                a.fileLayout.setVisibility(View.GONE);
                break;
            // Closing a picture moves the later ones down a slot, as slots fill in order.
            case 1:
                // Cases fall through: slot 1 runs all three shifts, slot 2 (kind 9) the last two,
                // slot 3 (kind 8) only the clearing; with pictures A, B, C, closing slot 1 leaves
                // B, C, empty.
                a.pictureUri1 = a.pictureUri2;
            case 9:
                a.pictureUri2 = a.pictureUri3;
            case 8:
                a.pictureUri3 = null;
                a.refreshPictures();
                break;
            case 2:
                // Targets the first empty slot; when all three are full it still targets slot 3.
                pick(a.pictureUri1 == null ? 1 : a.pictureUri2 == null ? 2 : 3);
                break;
            case 3:
                send(a);
                break;
            case 4:
                a.finish();
                break;
            case 5:
                showOrPick(a.pictureUri1, 1);
                break;
            case 6:
                showOrPick(a.pictureUri2, 2);
                break;
            case 7:
                showOrPick(a.pictureUri3, 3);
                break;
        }
    }

    private void showOrPick(Uri uri, int slot) {
        if (uri != null) {
            activity.openPhotoPreview(uri);
        } else {
            pick(slot);
        }
    }

    private void pick(int slot) {
        activity.pendingPictureSlot = slot;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 161);
    }

    private static void send(ReportIssueActivity a) {
        // When canSend is false the click does nothing and the screen stays open.
        if (!a.canSend) return;
        ArrayList<Uri> pictures = new ArrayList<>();
        for (Uri uri : new Uri[]{a.pictureUri1, a.pictureUri2, a.pictureUri3}) {
            if (uri != null) pictures.add(uri);
        }
        // message/rfc822 steers the chooser toward mail apps; the issue text goes in the body and
        // the pictures go as streams.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("message/rfc822")
                .putExtra(Intent.EXTRA_SUBJECT, a.getString(R.string.report_issue))
                .putExtra(Intent.EXTRA_TEXT, a.issueEditText.getText().toString())
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures);
        // The screen finishes right after the chooser starts, whether or not the mail is actually
        // sent.
        a.startActivity(Intent.createChooser(intent, null));
        a.finish();
    }
}
