/*
 * Handles three separate click flows, chosen by the constructor that built the listener: a
 * discount type picker, sending an email without a template, and picking an email template. Each
 * constructor stores its arguments in the same untyped slots plus the DialogUtils reference.
 * onClick casts the slots back according to action0, so a slot means something different in each
 * flow. Ref wrappers are shared with the code that created the listener, which lets a click write
 * back a chosen template or a clicked flag that the caller reads later.
 */
package com.cyveria.invoice.util

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.invoice.ui.MultiListAdapter
import com.cyveria.invoice.activity.input.BaseDocumentInputActivity
import com.cyveria.invoice.model.EmailTemplate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.view.EditTextView
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref

class MultiActionClickListener : View.OnClickListener {
    // 0: discount type picker, 1: send blank email, other: email template selection
    @JvmField val action0: Int
    @JvmField val owner: Any?
    @JvmField val target: Any?
    @JvmField val dialogUtils: DialogUtils
    /**
     * These slots have no fixed type; the cast in onClick must match what the constructor for the
     * same action0 stored.
     */
    @JvmField val state: Any?
    @JvmField val source: Any?
    @JvmField val extra: Any?
    @JvmField val receiver: Any?
    @JvmField val payload: Any?

    constructor(
        activity: BaseDocumentInputActivity,
        editText: EditTextView,
        dialogUtil: DialogUtils,
        currentPosRef: Ref.IntRef,
        selectedItemsRef: Ref.ObjectRef<*>,
        view: TextView,
        taskCb: TaskCallback,
        typesRef: Ref.ObjectRef<*>
    ) {
        // Discount type picker. The position and the item and type lists are kept as Ref wrappers,
        // so onClick reads the values current at click time, not those at construction.
        action0 = 0
        owner = activity
        target = editText
        dialogUtils = dialogUtil
        state = currentPosRef
        source = selectedItemsRef
        receiver = view
        payload = taskCb
        extra = typesRef
    }

    constructor(
        tempClick: Ref.BooleanRef,
        dialogUtil: DialogUtils,
        invoice: Invoice,
        sendEmailFragment: com.google.android.material.bottomsheet.m_2,
        inactiveEmailEt: EditText,
        finalBottomDialog: BaseBottomDialog,
        activity: Activity,
        mEmailEditText: EditText
    ) {
        // Blank email send. tempClick is a shared flag that the click sets to true, so the code
        // holding the same ref can see that this button was used.
        action0 = 1
        owner = tempClick
        dialogUtils = dialogUtil
        target = invoice
        state = sendEmailFragment
        source = inactiveEmailEt
        extra = finalBottomDialog
        receiver = activity
        payload = mEmailEditText
    }

    constructor(
        position: EmailTemplate,
        selectedTemplateRef: Ref.ObjectRef<*>,
        dialogUtil: DialogUtils,
        invoice: Invoice,
        tempClick: Ref.BooleanRef,
        temp: BaseBottomDialog,
        templateSelectedCallback: TemplateSelectedCallback,
        templateList: ArrayList<*>?
    ) {
        // Template selection. The template this listener stands for goes into owner and is
        // compared against selectedTemplateRef on each click.
        action0 = 2
        owner = position
        source = selectedTemplateRef
        dialogUtils = dialogUtil
        target = invoice
        state = tempClick
        extra = temp
        receiver = templateSelectedCallback
        payload = templateList
    }

    override fun onClick(v: View?) {
        when (action0) {
            0 -> {

                val currentPosRef = state as Ref.IntRef
                val selectedItemsRef = source as Ref.ObjectRef<*>
                val typesRef = extra as Ref.ObjectRef<*>

                val activity = (owner) as BaseDocumentInputActivity
                // Hides the soft keyboard from the discount edit text before the picker opens.
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val editText = target as EditTextView
                imm.hideSoftInputFromWindow(editText.windowToken, 0)

                val currentPos = currentPosRef.element
                val selectedItems = selectedItemsRef.element as ArrayList<*>
                val cb = payload as TaskCallback
                val typeView = receiver as TextView
                val onTypeSelected = com.google.android.gms.location.d_2(
                    typeView, selectedItemsRef, cb, currentPosRef, editText, typesRef
                )

                // No dialog is built for a finishing or destroyed activity; in that case the click
                // does nothing beyond hiding the keyboard.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val dialogView2 = LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_discount_set_type, null, false)
                    val cancelBtn = dialogView2.findViewById<View>(R.id.dialog_cancel)
                    val rv = dialogView2.findViewById<RecyclerView>(R.id.mRecyclerView)
                    val popupDialog = BaseBottomDialog(activity, dialogView2).apply {
                        setUseLargeScreenWidth(false)
                        show(activity, false, false)
                    }

                    rv.layoutManager = LinearLayoutManager(activity)

                    // The adapter is given the list before the list is filled, so the items are
                    // copied in and notifyDataSetChanged makes them appear. selectedPosition marks
                    // the current discount type.
                    val elementRef = MultiListAdapter(4)
                    val items = ArrayList<Any?>()
                    elementRef.items = items
                    elementRef.selectedPosition = currentPos
                    rv.adapter = elementRef
                    items.clear()
                    items.addAll(selectedItems)
                    elementRef.notifyDataSetChanged()
                    elementRef.extraData = androidx.work.impl.model.u_2(18, onTypeSelected, popupDialog, false)
                    cancelBtn.setOnClickListener(BusinessPrefixBackup(popupDialog, 4))
                }

                return
            }
            1 -> {
                val finalBottomDialog = extra as BaseBottomDialog
                (owner as Ref.BooleanRef).element = true
                DialogUtils.logEmailEvent((target) as Invoice, "dialog_send_blank")
                (state as com.google.android.material.bottomsheet.m_2).b(
                    (source as EditText).getText().toString().trim(), "", "",
                    false
                )
                finalBottomDialog.dismiss2(
                    (receiver as Activity),
                    (payload as EditText))
                return
            }
            else -> {
                val it = owner as EmailTemplate
                // These generic casts are unchecked, so a list with other element types fails only
                // later, where its elements are used.
                val selectedTemplateRef = source as Ref.ObjectRef<EmailTemplate?>
                val templateList = payload as ArrayList<Pair<EmailTemplate, View>>
                val invoice = (target)as Invoice
                val tempClick = (state)as Ref.BooleanRef
                val tempBtmDlg = (extra)as BaseBottomDialog
                val templateSelectedCallback = (receiver)as TemplateSelectedCallback
                // Comparison uses equals, so an equal template counts as the one already selected.
                // Tapping it deselects it and leaves the sheet open.
                if (it == selectedTemplateRef.element) {
                    selectedTemplateRef.element = null
                    DialogUtils.updateTemplateSelection(templateList, selectedTemplateRef)
                } else {
                    // The new choice is stored and shown before the sheet closes and before the
                    // callback runs, so the callback sees it in selectedTemplateRef.
                    selectedTemplateRef.element = it
                    DialogUtils.updateTemplateSelection(templateList, selectedTemplateRef)
                    DialogUtils.logEmailEvent(invoice, "template_select")
                    tempClick.element = true
                    tempBtmDlg.dismiss()
                    templateSelectedCallback.invoke(it)
                }

                return
            }
        }
    }
}
