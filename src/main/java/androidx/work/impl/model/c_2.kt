package androidx.work.impl.model

import android.view.View
import app.invoice.ui.OnItemClickListener
import com.afollestad.materialdialogs.MaterialDialog
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.InvoiceResultActivity3
import com.cyveria.invoice.activity.InvoiceSaveTask2
import com.cyveria.invoice.activity.SyncActivity
import com.cyveria.invoice.activity.input.InputAddTaxActivity
import com.cyveria.invoice.backup.GoogleSignInHelper
import com.cyveria.invoice.fragment.ClientListTask
import com.cyveria.invoice.model.Client
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.Tax
import com.cyveria.invoice.util.ProgressListener
import com.cyveria.invoice.util.StatusCallback
import com.cyveria.invoice.util.TextCallback
import com.cyveria.invoice.util.ValueListener
import com.cyveria.invoice.view.BaseBottomDialog
import com.google.android.gms.tasks.OnSuccessListener
import com.google.api.client.auth.oauth2.TokenRequest
import com.google.api.client.http.HttpExecuteInterceptor
import com.google.api.client.http.HttpRequest
import invoice.invoicemaker.estimatemaker.billingapp.R

/**
 * c picks the role; n and o hold what it needs. 10: a client tab's list (n) and empty layout (o).
 * 15: the payment dialog's settings (o the activity, n its text handler). 16: a tax edit result
 * (o the tax screen, n the tax). 19: a sort dialog's row pick (n the caller's listener, o the dialog).
 * 25: a token request's interceptor (n the request's own one, o the initializer holding the TokenRequest).
 */
class c_2 private constructor(@JvmField val c: Int) : StatusCallback, OnItemClickListener, HttpExecuteInterceptor,
    ProgressListener, ValueListener, OnSuccessListener<Any?>, TextCallback {
    /**
     * n is cast to a different type by each callback, so a value of the wrong type fails with
     * ClassCastException only when that callback runs, not here.
     */
    @JvmField
    var n: Any? = null

    @JvmField
    var o: Any? = null

    /**
     * Keeps argument order: the first value goes to n, the second to o.
     */
    constructor(c: Int, first: Any?, second: Any?) : this(c) {
        n = first
        o = second
    }

    /** The reversed form: o gets the first value, n the second. */
    constructor(c: Int, first: Any?, second: Any?, unused: Boolean) : this(c) {
        // Swapped order: the first value goes to o. The flag only selects this overload and is
        // never read.
        o = first
        n = second
    }

    /**
     * n and o stay null, so the only callback usable with this form is one that reads neither,
     * such as onProgress.
     */
    constructor(c: Int, unused: Boolean) : this(c)

    /** Kind 16: the edited tax is saved and the list redrawn. */
    override fun onResult(i: Int, str: String?, str2: String?) {
        // The tax is changed in place before it is saved, so a list holding this same object shows
        // the new values once notified.
        val tax = n as Tax
        tax.calculationOrderMode = i
        tax.name = str
        tax.percent = str2
        InvoiceManager.saveTax(tax)
        (o as InputAddTaxActivity).adapter.notifyDataSetChanged()
    }

    /** Kind 19: the pick goes to the caller's listener, then the dialog closes. */
    override fun onItemClick(view: View, dateStr: String?, position: Int) {
        (n as OnItemClickListener?)?.onItemClick(view, dateStr, position)
        (o as BaseBottomDialog).dismiss()
    }

    /** Kind 25: the request's own interceptor runs first, then the token request's client authentication. */
    override fun intercept(request: HttpRequest) {
        (n as HttpExecuteInterceptor?)?.intercept(request)
        ((o as com.google.common.reflect.m_2).n as TokenRequest).clientAuthentication?.intercept(request)
    }

    /**
     * Kinds using this listener get nothing until the final onResult.
     */
    override fun onProgress(progress: Int) {
        // The status dialog reports only its final pick.
    }

    /** Kind 11: a status picked by hand replaces the recorded payments, so any are cleared first. */
    override fun onResult(status: Int, filePath: String?) {
        // Both casts fail unless this object was built with the invoice in n and the result screen
        // in o.
        val activity = o as InvoiceResultActivity3
        val invoice = n as Invoice
        val newStatus = InvoiceManager.indexToInvoiceStatus(status)
        // A null and an empty payment list are treated alike: the status is set directly.
        if (invoice.paymentsInfo.isNullOrEmpty()) {
            activity.updateInvoiceStatus(newStatus, invoice, filePath)
        } else {
            // run() is called directly, so the task starts on the calling thread, with this object
            // as its callback.
            InvoiceSaveTask2(this, invoice, filePath, newStatus, 0).run()
        }
    }

    /** Kind 14: logout confirmed; the account is signed out and the screen shows the logged-out state. */
    override fun onValueChanged(ad: MaterialDialog) {
        // The first slot of the shared BooleanArray is set before sign-out, so whoever holds the
        // array sees that the logout was confirmed.
        val activity = o as SyncActivity
        (n as BooleanArray)[0] = true
        GoogleSignInHelper.signOut2(activity)
        // The account is cleared only after sign-out. Either hint view may be null and is then
        // skipped.
        activity.account = null
        activity.accountHintView?.setText(R.string.sync_account_hint)
        activity.backupHintView?.setText(R.string.sync_btn_click_no_login)
        // The dialog is dismissed last, after the screen state is updated.
        ad.dismiss()
    }

    /** Kind 17: the signed-in account goes on to the caller's listener. */
    override fun onSuccess(result: Any?) {
        (o as OnSuccessListener<Any?>).onSuccess(result)
    }

    /** Kind 18: the confirmed clients are deleted and the list reloaded in the background. */
    override fun onTextSelected(selectedText: String?) {
        // The delete runs on the app executor, not on the calling thread. The list in n is passed
        // as it is.
        App.instance.executor.execute(ClientListTask(this, n as List<Client>, 0))
    }
}
