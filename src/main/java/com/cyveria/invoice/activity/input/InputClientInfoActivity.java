/*
 * Runs the Android screen for creating or editing one client's billing details. At setup it copies
 * the client held in InvoiceManager's edit slot, or a blank one tied to the primary business, into
 * a working copy and fills the inputs from it. Which tax inputs appear depends on the country and
 * mode of the invoice carried in the intent. On save, validateAndSave checks the name, email and
 * phone, writes the working copy back to InvoiceManager and finishes with RESULT_OK. Back presses
 * compare the inputs with the edit client and ask before discarding changes. The screen can also
 * fill fields from a picked device contact and hosts a voice recording panel that asks for audio
 * permission first.
 */
package com.cyveria.invoice.activity.input;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.activity.InputLengthFilter;
import com.cyveria.invoice.activity.KeyboardVisibilityListener;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.InvoiceViewUtils;
import com.cyveria.invoice.util.llm.PromptBuilder;
import com.cyveria.invoice.view.ToolbarView;

import androidx.core.content.ContextCompat;
import event.EventMessage;
import intents.InvoiceIntentHelper;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import app.llm.GeminiClient;
import speech.AnalyticsLogger;
import speech.AudioPermissionHelper;
import speech.AudioRecordPanel;

import java.util.Locale;
import java.util.Objects;

/**
 * Implements View.OnClickListener, but the onClick override has an empty body. Clicks are handled
 * by separate listener objects built in initView, each given this activity and an int argument.
 */
public class InputClientInfoActivity extends BaseDocumentChildActivity implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Set to true in initView when InvoiceManager has no edit client. It decides whether a
     * successful save calls setClient or setEditClient, and whether the back view is hidden and
     * the title reads as a new client.
     */
    public boolean isNewClient = false;
    public boolean modified = false;
    public boolean hasGstFlag = false;
    /**
     * Every input and label below is bound by findViewById in initView and stays null until then,
     * so the save and back-press checks depend on initView having run.
     */
    public EditText nameInput;
    public EditText emailInput;
    public EditText phoneInput;
    public EditText address1Input;
    public EditText address2Input;
    public EditText shipping1Input;
    public EditText shipping2Input;
    public EditText websiteInput;
    public EditText detailInput;
    /**
     * Counter wired to detailInput with a 1000-character limit, but only when the loaded client
     * already has a non-empty detail.
     */
    public TextView detailCounter;
    public EditText taxIdInput;
    public EditText taxNumInput;
    /**
     * Takes forced capitals and is limited to 15 characters. Its container is shown only for IN
     * invoices whose invoice mode is 1 or 2.
     */
    public EditText gstinInput;
    public View gstinContainer;
    /**
     * One input serves two client fields. On DE invoices it maps to UstIdNr, otherwise to
     * VatRegNo. initView, validateAndSave and allowBackPress each apply this same rule, so all
     * three must change together.
     */
    public EditText vatInput;
    public View vatContainer;
    public TextView vatLabel;
    /**
     * Its container is shown only when InvoiceViewUtils.isFrenchInvoice accepts the intent's
     * invoice. On DE invoices its label switches to the company registration text.
     */
    public EditText siretInput;
    public View siretContainer;
    public TextView siretLabel;
    public EditText licenseInput;
    /**
     * dispatchTouchEvent hides this view when a press lands outside its on-screen bounds. Its
     * click listener is set in initView.
     */
    public View popupView;
    /**
     * Made visible by checkAudioPermission once recording starts with permission already granted.
     */
    public View audioView;
    public View backView;

    /**
     * Working copy that validateAndSave fills from the inputs. It is copied into InvoiceManager's
     * client object only when validation passes.
     */
    public Client client;
    /**
     * Snapshot of client taken in initView after loading. On the fromInvoice save path it decides
     * whether the "invoice_client_create_real_save" event fires.
     */
    public Client originalClient;
    public ToolbarView toolbar;
    /**
     * Both flags come from the intent's "from" extra: "input" sets fromInvoice and "input_show"
     * sets showMode. They affect titles, analytics events and whether touch tracking is attached.
     */
    public boolean fromInvoice = false;
    public boolean showMode = false;
    /**
     * initView calls toggleExtraFields once, which flips this flag. So a true value here leaves
     * the extra fields hidden at start. An existing client forces the flag to false first, so its
     * extra fields start shown.
     */
    public boolean fieldsExpanded = App.instance.userPrefs.getSavedVersionCode() > 10201;

    /**
     * Voice recording panel created at the end of initView. Its listeners and request client are
     * set there, it is started by checkAudioPermission and released in onDestroy.
     */
    public AudioRecordPanel contactPicker;
    /**
     * Permission launchers are registered in field initializers, which runs during construction.
     * That satisfies the AndroidX rule that registerForActivityResult must be called before the
     * activity is started.
     */
    public final ActivityResultLauncher<String> contactLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ClientInfoVoiceCallback(this, 2));
    /**
     * Passed to AudioPermissionHelper by checkAudioPermission to request RECORD_AUDIO. Its result
     * callback receives this activity and the int 3.
     */
    public final ActivityResultLauncher<String> audioLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ClientInfoVoiceCallback(this, 3));

    /**
     * Returns "" for null or empty input. Otherwise it trims and uppercases with Locale.US, so the
     * result does not depend on the device locale (for example Turkish dotted and dotless i).
     * Example: " 27ab " becomes "27AB". Used to normalise GSTIN values for saving and for change
     * detection.
     */
    public static String toUpperCaseTrimmed(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value.trim().toUpperCase(Locale.US);
    }

    /**
     * Does nothing when the field is null or the value is null or whitespace only, so any existing
     * text stays. Otherwise it writes the trimmed value: "  Bob " becomes "Bob".
     */
    public static void setTextIfNotBlank(EditText field, String value) {
        if (field != null && value != null && !value.trim().isEmpty()) {
            field.setText(value.trim());
        }
    }

    /**
     * Writes every input into client first, even when validation then fails, so the working copy
     * always reflects the screen. Each failed check recolours its field and shows its own toast,
     * so up to three toasts can appear. Only when all three checks pass does the data reach
     * InvoiceManager and the activity finish.
     */
    public final void validateAndSave() {

        // Starts as true, so a missing or unbound name field counts as an empty name and blocks
        // the save.
        boolean nameEmpty = true;
        if (nameInput != null && nameInput.getText() != null) {
            String nameValue = nameInput.getText().toString().trim();
            nameEmpty = TextUtils.isEmpty(nameValue);
            client.setName(nameValue);
        }
        // Failing fields turn colorPrimary and passing ones are set back to text_dark_purple,
        // which clears the highlight from an earlier failed attempt.
        if (nameEmpty) {
            nameInput.setTextColor(getResources().getColor(R.color.colorPrimary));
            CommonUtils.showToast(this, 2131952445);
        } else {
            nameInput.setTextColor(getResources().getColor(R.color.text_dark_purple));
        }

        boolean emailInvalid = false;
        if (emailInput != null && emailInput.getText() != null) {
            String emailValue = emailInput.getText().toString().trim();
            emailInvalid = !TextUtils.isEmpty(emailValue)
                    && !emailValue.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
            client.setEmail(emailValue);
        }
        if (emailInvalid) {
            emailInput.setTextColor(getResources().getColor(R.color.colorPrimary));
            CommonUtils.showToast(this, 2131951834);
        } else {
            emailInput.setTextColor(getResources().getColor(R.color.text_dark_purple));
        }

        // The untrimmed text is checked and may contain only digits, parentheses, plus, hyphen and
        // space. Example: "+1 (555) 010-0000" passes and "555x" fails. The stored value is
        // trimmed.
        boolean phoneInvalid = false;
        if (phoneInput != null && phoneInput.getText() != null) {
            String phoneValue = phoneInput.getText().toString();
            phoneInvalid = !TextUtils.isEmpty(phoneValue)
                    && !phoneValue.matches("[0-9()+\\- ]*");
            client.setPhone(phoneValue.trim());
        }
        if (phoneInvalid) {
            phoneInput.setTextColor(getResources().getColor(R.color.colorPrimary));
            CommonUtils.showToast(this, 2131951840);
        } else {
            phoneInput.setTextColor(getResources().getColor(R.color.text_dark_purple));
        }

        // Normalised with toUpperCaseTrimmed, so " 27ab " is stored as "27AB", matching how
        // allowBackPress compares it.
        String gstinValue = toUpperCaseTrimmed(CommonUtils.getEditTextValue(gstinInput));

        client.setAddressLine1(CommonUtils.getEditTextValue(address1Input));
        client.setAddressLine2(CommonUtils.getEditTextValue(address2Input));
        client.setShippingLine1(CommonUtils.getEditTextValue(shipping1Input));
        client.setShippingLine2(CommonUtils.getEditTextValue(shipping2Input));
        client.setWebsite(CommonUtils.getEditTextValue(websiteInput));
        client.setDetail(CommonUtils.getEditTextValue(detailInput));
        client.setTaxID(CommonUtils.getEditTextValue(taxIdInput));
        client.setTaxNum(CommonUtils.getEditTextValue(taxNumInput));
        client.setGstin(gstinValue);
        // The invoice passed in the intent decides which client field receives the VAT input,
        // using the same DE rule as initView.
        Invoice currentInvoice = InvoiceIntentHelper.getInvoice(this.getIntent());
        if (currentInvoice != null && "DE".equals(currentInvoice.getCountryCode())) {
            client.setUstIdNr(CommonUtils.getEditTextValue(vatInput).trim());
        } else {
            client.setVatRegNo(CommonUtils.getEditTextValue(vatInput).trim());
        }
        client.setSiret(CommonUtils.getEditTextValue(siretInput).trim());
        client.setLicense(CommonUtils.getEditTextValue(licenseInput));

        if (!nameEmpty && !emailInvalid && !phoneInvalid) {
            createDocumentParams().logEvent("input_client_save_success");
            // Reuses InvoiceManager's existing edit client when there is one and updates it by
            // copy. A fresh Client is created only when none exists.
            Client editClient = InvoiceManager.getInstance().getEditClient();
            if (editClient == null) {
                editClient = new Client();
            }
            editClient.copy(client);
            Invoice invoice = null;
            // The invoice is read from InvoiceManager only for INVOICE documents. For a DE invoice
            // the client's UstIdNr is also copied onto the invoice itself.
            if (InvoiceIntentHelper.documentTypeFrom(this.getIntent()) == DocumentType.INVOICE) {
                invoice = InvoiceManager.getInstance().getInvoice();
            }
            if (invoice != null && "DE".equals(invoice.getCountryCode())) {
                invoice.setClientUstIdNr(editClient.getUstIdNr());
            }
            // Null fields count as length 0. Only these lengths are logged, never the field
            // contents.
            int nameLen = editClient.getName() != null ? editClient.getName().length() : 0;
            int phoneLen = editClient.getPhone() != null ? editClient.getPhone().length() : 0;
            int emailLen = editClient.getEmail() != null ? editClient.getEmail().length() : 0;
            int addr1Len = editClient.getAddressLine1() != null ? editClient.getAddressLine1().length() : 0;
            int addr2Len = editClient.getAddressLine2() != null ? editClient.getAddressLine2().length() : 0;
            int ship1Len = editClient.getShippingLine1() != null ? editClient.getShippingLine1().length() : 0;
            int ship2Len = editClient.getShippingLine2() != null ? editClient.getShippingLine2().length() : 0;
            int detailLen = editClient.getDetail() != null ? editClient.getDetail().length() : 0;

            String info = "#" + nameLen + "#" + phoneLen + "#" + emailLen + "#"
                    + addr1Len + "#" + addr2Len + "#" + ship1Len + "#" + ship2Len + "#" + detailLen;
            createDocumentParams().logEventWithParam("client_info", "contentLength",
                    info, false);

            // A new client is stored with setClient. An edited one is stored with setEditClient
            // after logging "client_change".
            if (isNewClient) {
                InvoiceManager.getInstance().setClient(editClient);
            } else {
                createDocumentParams().logEvent("client_change");
                InvoiceManager.getInstance().setEditClient(editClient);
            }

            // Each length collapses to a 0 or 1 presence flag. Note that the key puts email before
            // phone, unlike the info string. Example: only name and email filled gives
            // "1_1_0_0_0_0_0_0".
            if (fromInvoice) {
                nameLen = nameLen > 0 ? 1 : 0;
                emailLen = emailLen > 0 ? 1 : 0;
                phoneLen = phoneLen > 0 ? 1 : 0;
                addr1Len = addr1Len > 0 ? 1 : 0;
                addr2Len = addr2Len > 0 ? 1 : 0;
                ship1Len = ship1Len > 0 ? 1 : 0;
                ship2Len = ship2Len > 0 ? 1 : 0;
                detailLen = detailLen > 0 ? 1 : 0;
                String key = "" + nameLen + "_" + emailLen + "_"
                        + phoneLen + "_" + addr1Len + "_" + addr2Len + "_"
                        + ship1Len + "_" + ship2Len + "_" + detailLen;
                createDocumentParams().logEventWithParam("invoice_client_create_save",
                        "key", key, true);
                // Compares thirteen fields of the working copy with the snapshot from initView.
                // Website, license and SIRET are not part of this comparison, so editing only
                // those does not fire the real-save event.
                if (!Objects.equals(originalClient.getName(), client.getName())
                        || !Objects.equals(originalClient.getEmail(), client.getEmail())
                        || !Objects.equals(originalClient.getPhone(), client.getPhone())
                        || !Objects.equals(originalClient.getAddressLine1(), client.getAddressLine1())
                        || !Objects.equals(originalClient.getAddressLine2(), client.getAddressLine2())
                        || !Objects.equals(originalClient.getShippingLine1(), client.getShippingLine1())
                        || !Objects.equals(originalClient.getShippingLine2(), client.getShippingLine2())
                        || !Objects.equals(originalClient.getTaxID(), client.getTaxID())
                        || !Objects.equals(originalClient.getTaxNum(), client.getTaxNum())
                        || !Objects.equals(originalClient.getGstin(), client.getGstin())
                        || !Objects.equals(originalClient.getVatRegNo(), client.getVatRegNo())
                        || !Objects.equals(originalClient.getUstIdNr(), client.getUstIdNr())
                        || !Objects.equals(originalClient.getDetail(), client.getDetail())) {
                    createDocumentParams().logEventStart("invoice_client_create_real_save");
                }
            }
            // RESULT_OK is set only on this path, so a caller sees OK only after a save that
            // passed validation. A failed validation leaves the screen open with no result set.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * When the flag is false the section is shown with the "show less" text and the arrow at
     * scaleY 1. When it is true the section is hidden with the "show more" text and the arrow
     * flipped vertically to -1. The flag is inverted afterwards, so each call reverses the
     * previous state.
     */
    public final void toggleExtraFields(View extra, TextView hint, ImageView arrow) {
        if (!fieldsExpanded) {
            extra.setVisibility(View.VISIBLE);
            hint.setText(R.string.show_less_fields);
            arrow.setScaleY(1);
        } else {
            extra.setVisibility(View.GONE);
            hint.setText(R.string.show_more_fields);
            arrow.setScaleY(-1);
        }
        fieldsExpanded = !fieldsExpanded;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    /**
     * Returns true only when every compared input equals InvoiceManager's edit client, with null
     * values treated as "". When there is no edit client an empty Client is the baseline, so a
     * new-client screen left blank can close at once. In every other case it shows the
     * save-or-exit dialog and returns false.
     */
    public boolean allowBackPress() {
        Client editClient = InvoiceManager.getInstance().getEditClient();
        if (editClient == null) {
            editClient = new Client();
        }
        if (client != null) {
            // The comparison runs only when client exists and these inputs are bound. Otherwise
            // control falls through to the dialog.
            boolean isEmpty =  nameInput != null
                    && phoneInput != null
                    && emailInput != null
                    && address1Input != null
                    && address2Input != null
                    && detailInput != null
                    && taxNumInput != null
                    && taxIdInput != null
                    && gstinInput != null
                    && siretInput != null;
            if (isEmpty) {
                // TextUtils.equals compares the Editable and the String character by character
                // without trimming, so " Bob" against "Bob" counts as a change.
                boolean nameUnchanged = TextUtils.equals(nameInput.getText(), editClient.getName() == null ? "" : editClient.getName());
                boolean phoneUnchanged = TextUtils.equals(phoneInput.getText(), editClient.getPhone() == null ? "" : editClient.getPhone());
                boolean emailUnchanged = TextUtils.equals(emailInput.getText(), editClient.getEmail() == null ? "" : editClient.getEmail());
                boolean addr1Unchanged = TextUtils.equals(address1Input.getText(), editClient.getAddressLine1() == null ? "" : editClient.getAddressLine1());
                boolean addr2Unchanged = TextUtils.equals(address2Input.getText(), editClient.getAddressLine2() == null ? "" : editClient.getAddressLine2());
                boolean ship1Unchanged = TextUtils.equals(shipping1Input.getText(), editClient.getShippingLine1() == null ? "" : editClient.getShippingLine1());
                boolean ship2Unchanged = TextUtils.equals(shipping2Input.getText(), editClient.getShippingLine2() == null ? "" : editClient.getShippingLine2());
                boolean licenseUnchanged = TextUtils.equals(licenseInput.getText(), editClient.getLicense() == null ? "" : editClient.getLicense());
                boolean websiteUnchanged = TextUtils.equals(websiteInput.getText(), editClient.getWebsite() == null ? "" : editClient.getWebsite());
                boolean detailUnchanged = TextUtils.equals(detailInput.getText(), editClient.getDetail() == null ? "" : editClient.getDetail());
                boolean taxNumUnchanged = TextUtils.equals(taxNumInput.getText(), editClient.getTaxNum() == null ? "" : editClient.getTaxNum());
                boolean taxIdUnchanged = TextUtils.equals(taxIdInput.getText(), editClient.getTaxID() == null ? "" : editClient.getTaxID());
                // Both sides are normalised here, so a difference only in letter case or
                // surrounding spaces is not treated as a change.
                boolean gstinUnchanged = TextUtils.equals(toUpperCaseTrimmed(gstinInput.getText().toString()), toUpperCaseTrimmed(editClient.getGstin()));
                boolean vatUnchanged;
                Invoice currentInvoice = InvoiceIntentHelper.getInvoice(getIntent());
                // Compares against UstIdNr or VatRegNo using the same DE rule that chose which
                // value initView loaded into the input.
                if (currentInvoice != null && "DE".equals(currentInvoice.getCountryCode())) {
                    vatUnchanged = TextUtils.equals(vatInput.getText(), editClient.getUstIdNr() == null ? "" : editClient.getUstIdNr());
                } else {
                    vatUnchanged = TextUtils.equals(vatInput.getText(), editClient.getVatRegNo() == null ? "" : editClient.getVatRegNo());
                }
                boolean siretUnchanged = TextUtils.equals(siretInput.getText(), editClient.getSiret() == null ? "" : editClient.getSiret());
                boolean notChanged = nameUnchanged && phoneUnchanged && emailUnchanged
                        && addr1Unchanged && addr2Unchanged && ship1Unchanged
                        && ship2Unchanged && licenseUnchanged && websiteUnchanged
                        && detailUnchanged && taxNumUnchanged && taxIdUnchanged
                        && gstinUnchanged && vatUnchanged && siretUnchanged;
                if (notChanged) {
                    return true;
                }
            }
        }

        // One choice runs validateAndSave, which still keeps the screen open if validation fails.
        // The other calls finish and drops the edits.
        DialogUtils.showTwoButtonDialog(this, R.string.input_more_exit, R.string.menu_save,
                R.string.more_exit, s -> validateAndSave(), s -> finish());
        // Returning false stops handleBackPressed from passing the back press on to its
        // superclass.
        return false;
    }

    /**
     * A result with request code 1001, RESULT_OK and data is treated as a picked contact. The
     * returned URI is queried for ID, display name, photo URI and starred state.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            Uri contactUri = data.getData();
            if (contactUri == null) {
                return;
            }
            // The try-with-resources block closes the cursor on every exit, including the early
            // returns. A null cursor is allowed and is simply not closed.
            try (Cursor cursor = getContentResolver().query(
                    contactUri,
                    new String[]{
                            ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.Contacts.PHOTO_URI,
                            ContactsContract.Contacts.STARRED
                    },
                    null, null, null)) {
                // Only the first row is read, and nothing happens when the query returns no rows.
                if (cursor != null && cursor.moveToFirst()) {

                    int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    int photoIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);
                    int starredIndex = cursor.getColumnIndex(ContactsContract.Contacts.STARRED);

                    // Every later lookup is keyed by the contact ID, so without that column
                    // nothing further can be loaded.
                    if (idIndex < 0) {
                        return;
                    }

                    String contactId = cursor.getString(idIndex);
                    // A missing name column gives "", and a null name becomes "" before it is
                    // written. So the name input is always overwritten, even with an empty string.
                    String name = nameIndex >= 0 ? cursor.getString(nameIndex) : "";
                    String photo = photoIndex >= 0 ? cursor.getString(photoIndex) : null;
                    boolean starred = starredIndex >= 0 && cursor.getInt(starredIndex) == 1;

                    if (nameInput != null) {
                        String value = name != null ? name : "";
                        nameInput.setText(value);
                        // Places the cursor at the end of the inserted name.
                        nameInput.setSelection(value.length());
                    }

                    Log.e("Contact", "ID=" + contactId +
                            ", name=" + name +
                            ", starred=" + starred);

                    Log.e("Contact", "photoUri=" + photo);

                    // Each helper runs its own query keyed by contactId. Phone, email, address and
                    // note fill the phone, email, address 1 and detail inputs, while company and
                    // events are only written to the log.
                    loadContactPhone(contactId);
                    loadContactEmail(contactId);
                    loadContactAddress(contactId);
                    logContactCompany(contactId);
                    loadContactEvents(contactId);
                    loadContactNote(contactId);
                }

            }

        }
    }

    /**
     * Reads every phone row of the contact and writes each number into phoneInput. The last row
     * returned wins, so for a contact with two numbers the second one stays. The number is not
     * checked here; validateAndSave checks it on save.
     */
    public final void loadContactPhone(String contactId) {

        Cursor cursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE
                },
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                new String[]{contactId},
                null
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {

                int numberIndex =
                        cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                        );

                int typeIndex =
                        cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.TYPE
                        );

                // Rows without a number column are skipped rather than clearing the input.
                if (numberIndex < 0) {
                    continue;
                }

                String number = cursor.getString(numberIndex);
                // Uses -1 when the type column is absent. The type is only logged.
                int type = typeIndex >= 0 ? cursor.getInt(typeIndex) : -1;
                if (phoneInput != null) {
                    phoneInput.setText(number);
                }
                Log.e("Contact", "Phone=" + number +
                        ", type=" + type);

            }

            // Closed only when the query returned a cursor.
            cursor.close();
        }
    }

    /**
     * Queries the generic Data table filtered by contact ID and the Note MIME type. Each note row
     * overwrites detailInput, so the last note wins. The character counter is not set up on this
     * path.
     */
    public final void loadContactNote(String contactId) {


        Cursor cursor = getContentResolver().query(
                android.provider.ContactsContract.Data.CONTENT_URI,
                new String[]{
                        android.provider.ContactsContract.CommonDataKinds.Note.NOTE
                },
                android.provider.ContactsContract.Data.CONTACT_ID + "=? AND " +
                        android.provider.ContactsContract.Data.MIMETYPE + "=?",
                new String[]{
                        contactId,
                        android.provider.ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE
                },
                null
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                int noteIndex =
                        cursor.getColumnIndex(
                                android.provider.ContactsContract.CommonDataKinds.Note.NOTE
                        );
                if (noteIndex >= 0) {
                    String note = cursor.getString(noteIndex);
                    if (detailInput != null) {
                        detailInput.setText(note);
                    }
                    Log.e("Contact", "Note=" + note);
                }
            }
            cursor.close();
        }

    }

    /**
     * Like the phone lookup, each email row overwrites emailInput, so the contact's last returned
     * address is the one kept.
     */
    public final void loadContactEmail(String contactId) {
        Cursor cursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Email.ADDRESS,
                        ContactsContract.CommonDataKinds.Email.TYPE
                },
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
                new String[]{contactId},
                null
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int emailIndex = cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Email.ADDRESS);
                if (emailIndex < 0) {
                    continue;
                }
                String email = cursor.getString(emailIndex);
                if (emailInput != null) {
                    emailInput.setText(email);
                }
                Log.e("Contact", "Email=" + email);
            }
            cursor.close();
        }
    }

    /**
     * Returns null when the column is not in the cursor. Cursor.getString can also return null for
     * a null value, so callers must handle null either way.
     */
    public static String getColumnString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }

    /**
     * Each postal row is flattened into one line and written to address1Input. Later rows
     * overwrite earlier ones, so the last address returned wins.
     */
    public final void loadContactAddress(String contactId) {
        Cursor cursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                        ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                        ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                        ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                        ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY
                },
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=?",
                new String[]{contactId},
                null
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {

                String street = getColumnString(cursor, ContactsContract.CommonDataKinds.StructuredPostal.STREET);

                String city = getColumnString(cursor, ContactsContract.CommonDataKinds.StructuredPostal.CITY);

                String region = getColumnString(cursor, ContactsContract.CommonDataKinds.StructuredPostal.REGION);

                String postcode = getColumnString(cursor, ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE);

                String country = getColumnString(cursor, ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY);

                // Joins the non-blank parts with single spaces
                StringBuilder addressBuilder = new StringBuilder();
                // The parts are joined in this fixed order. Example: country "UK", city "Leeds",
                // no region, street "1 High St", postcode "LS1" gives "UK Leeds 1 High St LS1",
                // with null and blank parts skipped.
                String[] parts = {country, city, region, street, postcode};
                for (String part : parts) {
                    if (part != null && !part.trim().isEmpty()) {
                        if (addressBuilder.length() > 0) {
                            addressBuilder.append(" ");
                        }
                        addressBuilder.append(part.trim());
                    }
                }
                String finalAddress = addressBuilder.toString();
                if (address1Input != null) {
                    address1Input.setText(finalAddress);
                }

                Log.e("Contact", "StructuredAddress=" + finalAddress);

            }
            cursor.close();
        }
    }

    /**
     * Reads the organization rows of the contact but only logs company and title. No input is
     * changed. Rows without a company column are skipped.
     */
    public final void logContactCompany(String contactId) {

        Cursor cursor = getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Organization.COMPANY,
                        ContactsContract.CommonDataKinds.Organization.TITLE
                },
                ContactsContract.Data.CONTACT_ID + "=? AND " +
                        ContactsContract.Data.MIMETYPE + "=?",
                new String[]{
                        contactId,
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
                },
                null
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int companyIndex = cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Organization.COMPANY
                );
                int titleIndex = cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Organization.TITLE
                );
                if (companyIndex < 0) {
                    continue;
                }
                String companyValue = cursor.getString(companyIndex);
                String titleValue = titleIndex >= 0 ? cursor.getString(titleIndex) : null;
                Log.e("Contact", "Company=" + companyValue +
                        ", title=" + titleValue);


            }

            cursor.close();
        }
    }

    /**
     * A null projection returns all columns of the matching event rows. Only the start date and
     * type are read, and only rows that have a date column are logged. No input is changed.
     */
    public final void loadContactEvents(String contactId) {

        Cursor cursor = getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                null,
                ContactsContract.Data.CONTACT_ID + "=? AND " +
                        ContactsContract.Data.MIMETYPE + "=?",
                new String[]{
                        contactId,
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
                },
                null
        );
        if (cursor != null) {
            while (cursor.moveToNext()) {


                int dateIndex =
                        cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Event.START_DATE
                        );
                String date = null;
                if (dateIndex >= 0) {
                    date =
                            cursor.getString(dateIndex);

                }
                int typeIndex =
                        cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Event.TYPE
                        );
                // Stays -1 when the type column is missing.
                int type = -1;
                if (typeIndex >= 0) {
                    type =
                            cursor.getInt(typeIndex);
                }
                if (dateIndex >= 0) {
                    Log.e("Contact", "Event date=" + date +
                            ", type=" + type);
                }


            }

            cursor.close();
        }
    }

    /**
     * Checks RECORD_AUDIO with ContextCompat, which returns the granted or denied state without
     * prompting.
     */
    public static boolean hasAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Without permission, the request goes through AudioPermissionHelper using audioLauncher, a
     * start task for when it is granted, a denial callback and the client analytics logger. With
     * permission, it logs "start", shows the audio view and starts the panel only if it is idle.
     * It relies on initView having created audioView and contactPicker.
     */
    public void checkAudioPermission() {
        if (!hasAudioPermission(this)) {
            SectionStartTask onGranted = new SectionStartTask(this, 1);
            PermissionDeniedCallback onDenied = new PermissionDeniedCallback(3);
            AnalyticsLogger analytics = AnalyticsLogger.ofClient();
            AudioPermissionHelper.requestRecordAudioPermission(this,
                    audioLauncher, onGranted, onDenied, analytics);
        } else {
            AnalyticsLogger.ofClient().logEvent("start");
            audioView.setVisibility(View.VISIBLE);
            contactPicker.startIfIdle();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs only on the initial press, so drags and releases never hide the popup.
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && popupView != null
                && popupView.getVisibility() == View.VISIBLE) {
            // Bounds are in screen coordinates to match getRawX and getRawY. Example: popup at
            // (100, 200), 300 wide and 80 tall, covers x 100 to 400 and y 200 to 280. A press at
            // (50, 250) hides it, and a press exactly on an edge counts as inside.
            int[] location = new int[2];
            popupView.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + popupView.getWidth();
            int bottom = top + popupView.getHeight();
            float x = ev.getRawX();
            float y = ev.getRawY();
            if (x < left || x > right || y < top || y > bottom) {
                popupView.setVisibility(View.GONE);
            }
        }
        // The event is always passed on, so the press that closes the popup still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Order matters here. The intent flags are read first because bindTrackingListeners checks
     * fromInvoice. Inputs are bound before the client is loaded into them. Text watchers and
     * tracking listeners are attached only after the inputs are filled, so loading existing values
     * does not trigger them.
     */
    @Override
    public void initView(View contentView) {
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            if (from != null && !from.isEmpty()) {
                if (from.equals("input")) {
                    fromInvoice = true;
                }
                if (from.equals("input_show")) {
                    showMode = true;
                }

            }
        }
        if (fromInvoice) {
            createDocumentParams().logEventStart("invoice_client_create_show");
        }
        // An existing edit client sets fieldsExpanded to false, so the single toggle later in this
        // method shows the extra fields.
        if (InvoiceManager.getInstance().getEditClient() == null) {
            isNewClient = true;
        } else {
            fieldsExpanded = false;
        }
        boolean isManage = getIntent() != null && TextUtils.equals("manage", getIntent().getStringExtra("from"));

        toolbar = findViewById(R.id.input_client_toolbar);
        backView = findViewById(R.id.input_client_toolbar_back);
        // Title rule: a new client gets new_client, an edit opened with "input" or "input_show"
        // gets edit_bill_to, and any other edit gets client_list.
        if (isNewClient) {
            backView.setVisibility(View.GONE);
            toolbar.setToolbarTitle(R.string.new_client);
        } else {
            backView.setVisibility(View.VISIBLE);
            if (fromInvoice) {
                toolbar.setToolbarTitle(R.string.edit_bill_to);
            } else if (showMode) {
                toolbar.setToolbarTitle(R.string.edit_bill_to);
            } else {
                toolbar.setToolbarTitle(R.string.client_list);
            }
        }
        toolbar.setToolbarTitleFont(R.font.rubik_medium);
        toolbar.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.dp_quarter));
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ic_head_back_blue);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.bg_round_gray_2));
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.text_dark_purple));
        toolbar.setToolbarLeftResources(R.drawable.ic_share_black);
        toolbar.setToolbarLeftTint(ContextCompat.getColor(this, R.color.text_dark_purple));
        toolbar.setOnToolbarClickListener(new ClientInfoToolbarListener(this));

        // Populate save menu
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.menu_save));
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnTextColor(ContextCompat.getColor(this, R.color.text_dark_purple_2));
        toolbar.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.dp_text_medium));
        toolbar.setToolbarRightBtnFont(R.font.rubik_medium);


        backView.setOnClickListener(new ClientContactClickListener(this, 2));

        nameInput = findViewById(R.id.item_client_name_input);
        emailInput = findViewById(R.id.item_client_email_input);
        phoneInput = findViewById(R.id.item_client_phone_input);
        address1Input = findViewById(R.id.item_client_addr1_input);
        address2Input = findViewById(R.id.item_client_addr2_input);
        shipping1Input = findViewById(R.id.item_client_ship1_input);
        shipping2Input = findViewById(R.id.item_client_ship2_input);
        websiteInput = findViewById(R.id.item_client_website_input);
        detailInput = findViewById(R.id.item_client_detail_input);
        taxIdInput = findViewById(R.id.item_client_taxid_input);
        taxNumInput = findViewById(R.id.item_client_taxno_input);
        gstinInput = findViewById(R.id.item_client_gstin_input);
        gstinContainer = findViewById(R.id.gstin_container);
        vatInput = findViewById(R.id.item_client_vat_input);
        vatContainer = findViewById(R.id.vat_container);
        vatLabel = findViewById(R.id.vat_label);
        siretInput = findViewById(R.id.item_client_siret_input);
        siretContainer = findViewById(R.id.siret_container);
        siretLabel = findViewById(R.id.siret_label);
        licenseInput = findViewById(R.id.item_client_license_input);
        detailCounter = findViewById(R.id.input_client_detail_counter);
        // Capital-letter input type plus the AllCaps filter make typed letters uppercase, and
        // LengthFilter stops input at 15 characters.
        gstinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        gstinInput.setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(15),
                new InputLengthFilter(4)});
        phoneInput.setFilters(new InputFilter[]{new InputLengthFilter(3)});

        // A new client is tagged with the primary business's createTime as its business ID, so
        // this path needs a primary business to exist.
        client = new Client();
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        Client clientInput = InvoiceManager.getInstance().getEditClient();
        if (clientInput == null) {
            clientInput = new Client();
            clientInput.setBusinessId(business.getCreateTime());
        }
        // Copying into a separate object keeps InvoiceManager's client untouched until a
        // successful save.
        client.copy(clientInput);
        // The save button turns colorAccent when a name is already present and stays grey-purple
        // otherwise.
        if (!TextUtils.isEmpty(client.getName())) {
            nameInput.setText(client.getName());
            toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.colorAccent));
            if (popupView != null) {
                popupView.setVisibility(View.GONE);
            }
        } else {
            // Focus moves to the name input but the soft keyboard is explicitly hidden, so the
            // keyboard does not open by itself.
            nameInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.text_dark_purple_2));
            if (popupView != null) {
                popupView.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(client.getEmail())) {
            emailInput.setText(client.getEmail());
        }
        if (!TextUtils.isEmpty(client.getPhone())) {
            phoneInput.setText(client.getPhone());
        }
        if (!TextUtils.isEmpty(client.getAddressLine1())) {
            address1Input.setText(client.getAddressLine1());
        }
        if (!TextUtils.isEmpty(client.getAddressLine2())) {
            address2Input.setText(client.getAddressLine2());
        }
        if (!TextUtils.isEmpty(client.getShippingLine1())) {
            shipping1Input.setText(client.getShippingLine1());
        }
        if (!TextUtils.isEmpty(client.getShippingLine2())) {
            shipping2Input.setText(client.getShippingLine2());
        }
        if (!TextUtils.isEmpty(client.getWebsite())) {
            websiteInput.setText(client.getWebsite());
        }
        if (!TextUtils.isEmpty(client.getLicense())) {
            licenseInput.setText(client.getLicense());
        }
        if (!TextUtils.isEmpty(client.getDetail())) {
            detailInput.setText(client.getDetail());
            CommonUtils.setupCharCounter(detailInput, detailCounter, 1000, false);
        }
        if (!TextUtils.isEmpty(client.getTaxID())) {
            taxIdInput.setText(client.getTaxID());
        }
        if (!TextUtils.isEmpty(client.getTaxNum())) {
            taxNumInput.setText(client.getTaxNum());
        }
        if (!TextUtils.isEmpty(client.getGstin())) {
            gstinInput.setText(client.getGstin());
        }
        // Unlike the other inputs, the VAT input is always set, to "" when the chosen value is
        // null. Which value it shows follows the DE rule.
        Invoice invoiceForVat = InvoiceIntentHelper.getInvoice(getIntent());
        if (invoiceForVat != null && "DE".equals(invoiceForVat.getCountryCode())) {
            String ustId = client.getUstIdNr();
            vatInput.setText(ustId == null ? "" : ustId);
        } else {
            String vatRegNo = client.getVatRegNo();
            vatInput.setText(vatRegNo == null ? "" : vatRegNo);
        }
        if (!TextUtils.isEmpty(client.getSiret())) {
            siretInput.setText(client.getSiret());
        }
        // The snapshot is a copy made after loading and before any edit, so it matches what was
        // shown when the screen opened.
        originalClient = new Client();
        if (client != null) {
            originalClient.copy(client);
        }

        // Each watcher gets this activity and a distinct int. The phone, detail and GSTIN watchers
        // use the other values.
        nameInput.addTextChangedListener(new ClientInfoTextWatcher(this, 3));
        emailInput.addTextChangedListener(new ClientInfoTextWatcher(this, 4));
        phoneInput.addTextChangedListener(new ClientInfoTextWatcher(this, 0));
        detailInput.addTextChangedListener(new ClientInfoTextWatcher(this, 1));
        bindTrackingListeners(nameInput, "invoice_client_create_name_click", "invoice_client_create_name_input");
        bindTrackingListeners(emailInput, "invoice_client_create_mail_click", "invoice_client_create_mail_input");
        bindTrackingListeners(phoneInput, "invoice_client_create_phone_click", "invoice_client_create_phone_input");
        bindTrackingListeners(address1Input, "invoice_client_create_address1_click", "invoice_client_create_address1_input");
        bindTrackingListeners(address2Input, "invoice_client_create_address2_click", "invoice_client_create_address2_input");
        bindTrackingListeners(shipping1Input, "invoice_client_create_ship1_click", "invoice_client_create_ship1_input");
        bindTrackingListeners(shipping2Input, "invoice_client_create_ship2_click", "invoice_client_create_ship2_input");
        bindTrackingListeners(detailInput, "invoice_client_create_detail_click", "invoice_client_create_detail_input");
        bindTrackingListeners(taxNumInput, "invoice_client_taxno_click", "invoice_client_taxno_input");
        bindTrackingListeners(licenseInput, "invoice_client_license_click", "invoice_client_license_input");
        bindTrackingListeners(taxIdInput, "invoice_client_taxid_click", "invoice_client_taxid_input");
        // The GSTIN input uses the same event name for both click and input tracking.
        bindTrackingListeners(gstinInput, "invoice_client_create_gstin_input", "invoice_client_create_gstin_input");


        gstinInput.addTextChangedListener(new ClientInfoTextWatcher(this, 2));

        vatInput.addTextChangedListener(new NoOpTextWatcher(2));

        siretInput.addTextChangedListener(new NoOpTextWatcher(3));

        // The address and shipping inputs pass 5 where every other input passes 1.
        InputBusinessInfoActivity.applyMaxLineFilter(nameInput, 1, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(emailInput, 1, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(phoneInput, 1, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(address1Input, 5, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(address2Input, 5, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(shipping1Input, 5, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(shipping2Input, 5, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(detailInput, 1, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(taxNumInput, 1, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(licenseInput, 1, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(taxIdInput, 1, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(gstinInput, 1, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(vatInput, 1, 0);
        InputBusinessInfoActivity.applyMaxLineFilter(siretInput, 1, 0);

        Invoice invoiceForCountry = InvoiceIntentHelper.getInvoice(getIntent());
        // GSTIN appears only for IN invoices in mode 1 or 2. Mode 2 uses the office registered
        // hint and mode 1 the recipient hint.
        boolean isIndiaInvoice = invoiceForCountry != null && "IN".equals(invoiceForCountry.getCountryCode())
                && (invoiceForCountry.getInvoiceMode() == 1
                || invoiceForCountry.getInvoiceMode() == 2);
        gstinContainer.setVisibility(isIndiaInvoice ? View.VISIBLE : View.GONE);
        if (isIndiaInvoice) {
            boolean isIgst = invoiceForCountry.getInvoiceMode() == 2;
            gstinInput.setHint(isIgst ? R.string.office_registered_drawn_gstin : R.string.recipient_gstin);
        }
        Invoice invoiceForGb = InvoiceIntentHelper.getInvoice(getIntent());
        boolean isGermanInvoice = invoiceForGb != null && "DE".equals(invoiceForGb.getCountryCode());
        boolean frenchVat = InvoiceViewUtils.isFrenchInvoice(InvoiceIntentHelper.getInvoice(getIntent()));
        // The VAT row appears for GB and DE invoices and for invoices that isFrenchInvoice
        // accepts.
        boolean showVat = (invoiceForGb != null && ("GB".equals(invoiceForGb.getCountryCode()) || isGermanInvoice))
                || frenchVat;
        vatContainer.setVisibility(showVat ? View.VISIBLE : View.GONE);
        // DE invoices relabel the VAT row as the client VAT number, and French invoices relabel it
        // as SIREN. Both set the same hint.
        if (isGermanInvoice) {
            vatLabel.setText(R.string.client_vat_number);
            vatInput.setHint(R.string.business_gst);
            siretLabel.setText(R.string.business_company_registration);
        }
        if (frenchVat) {
            vatLabel.setText(R.string.business_siren);
            vatInput.setHint(R.string.business_gst);
        }
        boolean isFrenchInvoice = InvoiceViewUtils.isFrenchInvoice(InvoiceIntentHelper.getInvoice(getIntent()));
        siretContainer.setVisibility(isFrenchInvoice ? View.VISIBLE : View.GONE);
        View rootView = contentView.findViewById(R.id.input_client_root);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Fixes the root height to the display height from CommonUtils.
        layoutParams.height = CommonUtils.getDisplayHeight(App.instance);
        rootView.setLayoutParams(layoutParams);

        ScrollView scrollView = findViewById(R.id.input_client_scroll_view);
        // Attaches a global-layout listener that receives the scroll view, so it can react when
        // the keyboard changes the layout.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, scrollView, 2));
        CommonUtils.setLightStatusBar(this, true);


        popupView = contentView.findViewById(R.id.luach_contact_to_csy);
        popupView.setOnClickListener(new ClientContactClickListener(this, 0));
        View importSystemBtn = contentView.findViewById(R.id.input_client_import);
        // The popup and the import button both use ClientContactClickListener with different int
        // values, as does the back view.
        importSystemBtn.setOnClickListener(new ClientContactClickListener(this, 1));

        View showToggle = contentView.findViewById(R.id.show_hide_fields_container);
        View extraFields = contentView.findViewById(R.id.extra_fields_container);
        TextView hintText = contentView.findViewById(R.id.show_hide_text);
        ImageView arrow = contentView.findViewById(R.id.show_hide_icon);
        showToggle.setOnClickListener(new ClientInfoToggleListener(this, extraFields, hintText, arrow));
        // Sets the starting visibility of the extra fields from fieldsExpanded, as described at
        // that field.
        toggleExtraFields(extraFields, hintText, arrow);
        audioView = contentView.findViewById(R.id.input_client_bottom_inner);
        ViewGroup orbContainer = contentView.findViewById(R.id.input_client_bottom_orb);
        ImageView stopIcon = contentView.findViewById(R.id.input_client_stop);
        // Stopping resets the voice panel and logs "stop".
        stopIcon.setOnClickListener(v -> {

            AudioRecordPanel panel = contactPicker;


            panel.reset();

            AnalyticsLogger.ofClient().logEvent("stop");

        });

        // The panel is built here, so checkAudioPermission and onDestroy depend on initView having
        // run. Its result, progress and error callbacks are set just after creation.
        contactPicker = new AudioRecordPanel(
                this,
                orbContainer
        );

        contactPicker.speechRequest = new GeminiClient();

        contactPicker.sceneType = PromptBuilder.SceneType.CLIENT;

        contactPicker.analytics = AnalyticsLogger.ofClient();

        contactPicker.resultListener = new ClientInfoVoiceCallback(this, 0);

        contactPicker.progressListener = new ClientInfoVoiceCallback(this, 1);

        contactPicker.errorListener = new CallbackDispatcher(16, this);
    }

    /**
     * Each call creates its own one-element flag arrays, so every field's listeners keep separate
     * state. The touch listener is attached only when fromInvoice is true, while the text watcher
     * is always attached.
     */
    public final void bindTrackingListeners(EditText field, String clickEvent, String inputEvent) {
        final boolean[] clickLogged = {false};
        final boolean[] inputLogged = {false};
        if (fromInvoice) {
            field.setOnTouchListener(new TrackingTouchListener(this, clickLogged, clickEvent, 1));
        }
        field.addTextChangedListener(new InputTextWatcher(this, inputLogged, inputEvent, 1));
    }

    @Override
    public int getResID() {
        return R.layout.activity_input_client_info;
    }


    @Override
    public void onClick(View view) {
    }

    @Override
    public void onEvent(EventMessage event) {
    }

    /**
     * Goes back only when allowBackPress reports no changes. The backkey event is logged for
     * fromInvoice screens even when the dialog is shown instead.
     */
    @Override
    public void handleBackPressed() {
        if (allowBackPress()) {
            super.handleBackPressed();
        }
        if (fromInvoice) {
            createDocumentParams().logEvent("invoice_client_create_backkey");
        }
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    /**
     * Releases the voice panel before the activity's own teardown. The null check covers an
     * activity destroyed before initView created the panel.
     */
    @Override
    public final void onDestroy() {
        if (contactPicker != null) {
            contactPicker.release();
        }
        super.onDestroy();

    }

}
