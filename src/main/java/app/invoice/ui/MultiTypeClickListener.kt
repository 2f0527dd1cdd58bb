/*
 * Routes a click on a RecyclerView row to one of twelve behaviors: types 0 to 10 each have a
 * branch, and a fallback covers every other value. The integer type is fixed at construction. Each
 * branch casts the owning adapter, and often the data object, to the exact class that type
 * expects, so pairing a type with the wrong owner or payload throws a ClassCastException on click.
 * The selection branches share one pattern: refresh the previously selected row, store the new
 * position in the adapter, style the tapped view holder directly, and write the position into a
 * Ref.IntRef held by a shared object for the hosting screen to read. The other branches forward
 * the click to a listener kept on the adapter, or open an edit/delete popup anchored on the
 * clicked view.
 */
package app.invoice.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.model.u_2
import callback.PositionCallback
import com.google.android.gms.location.d_2
import com.google.android.material.internal.j_2
import com.cyveria.invoice.activity.input.InputAddPaymentActivity
import com.cyveria.invoice.activity.input.InputAddSignatureActivity
import com.cyveria.invoice.activity.input.PaymentActionClickListener
import com.cyveria.invoice.activity.input.PaymentDeleteClickListener
import com.cyveria.invoice.activity.input.PaymentActivityHolder
import com.cyveria.invoice.activity.input.SignatureDeleteListener
import com.cyveria.invoice.activity.input.AddSignatureHolder
import com.cyveria.invoice.activity.input.TaxActionClickListener
import com.cyveria.invoice.activity.input.DeleteTaxClickListener
import com.cyveria.invoice.activity.input.TaxActivityHolder
import com.cyveria.invoice.billing.BillingHelper
import com.cyveria.invoice.model.Client
import com.cyveria.invoice.model.Items
import com.cyveria.invoice.model.Payment
import com.cyveria.invoice.model.Signature
import com.cyveria.invoice.model.Tax
import com.cyveria.invoice.util.ProgressListener
import com.cyveria.invoice.util.TaskCallback
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.view.CommonActionPopupWindow
import com.cyveria.invoice.view.EditTextView
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref
import app.constants.TimeRangeLabels

class MultiTypeClickListener: View.OnClickListener {

    /**
     * Selects the onClick branch; values 0 through 10 are handled explicitly and anything else
     * falls through to the last branch.
     */
    val type: Int
    val owner: RecyclerView.Adapter<*>
    /**
     * The payload's expected class depends on type: a model object such as Client, Items, Payment,
     * Signature or Tax, a String, or the row's view holder for the branches that restyle the row
     * in place.
     */
    val data: Any?
    val position: Int
    constructor(position: Int, type: Int, owner: RecyclerView.Adapter<*>, data: Any?) {
        this.type = type
        this.owner = owner
        this.data = data
        this.position = position
    }
    /**
     * Same fields, taking a view holder as the payload, for the branches that change the tapped
     * row's views directly.
     */
    constructor(owner: RecyclerView.Adapter<*>, position: Int, data: RecyclerView.ViewHolder, type: Int) {
        this.type = type
        this.owner = owner
        this.position = position
        this.data = data
    }
    /**
     * Fixes type to 8, the signature checkbox toggle, with the CardCheckHolder as payload.
     */
    constructor(owner: SelectionListAdapter, data: CardCheckHolder, position: Int, signature: Signature) {
        this.type = 8
        this.owner = owner
        this.data = data
        this.position = position
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val listAdapter = owner as MultiListAdapter
                // When extraData is null, the text update and dialog dismissal are skipped, and
                // only the selection update at the end runs.
                val callbackAdapter = listAdapter.extraData as u_2?
                if (callbackAdapter != null) {
                    val inputPaymentDateCallback = callbackAdapter.n_2 as d_2
                    (inputPaymentDateCallback.c as TextView?)?.run {
                        // Shows the label at this row's index, taken from the ArrayList inside the
                        // ObjectRef.
                        text = ((inputPaymentDateCallback.n as Ref.ObjectRef<*>).element as ArrayList<*>)[position] as CharSequence
                        val progressListener = inputPaymentDateCallback.o as TaskCallback?
                        var newType = 0
                        // Row 0 maps to mode 0 and calls onCancel; any other row maps to mode 1
                        // and calls onStart. For example, tapping row 2 gives newType 1.
                        if (position == 0) {
                            progressListener?.onCancel()
                        } else {
                            progressListener?.onStart()
                            newType = 1
                        }
                        val typeRef = inputPaymentDateCallback.p as Ref.IntRef
                        // The edit field is reconfigured only when the mode actually changes, so
                        // tapping another row in the same mode keeps the text already entered. On
                        // a change, the type becomes 2 for mode 1 or 3 for mode 0, and the result
                        // of resetting the text to empty is stored in the ObjectRef.
                        if (typeRef.element != newType) {
                            typeRef.element = newType
                            val editTextView = inputPaymentDateCallback.q as EditTextView
                            if (newType == 1) {
                                editTextView.setType(2)
                            } else {
                                editTextView.setType(3)
                            }
                            (inputPaymentDateCallback.r as Ref.ObjectRef<Any?>).element = editTextView.setInitText("")
                        }
                    }
                    (callbackAdapter.o as BaseBottomDialog).dismiss()
                }
                // Selection is recorded even without extraData; notifyDataSetChanged redraws every
                // row so the old highlight is cleared too.
                listAdapter.selectedPosition = position
                listAdapter.notifyDataSetChanged()
            }
            1 -> {
                val listAdapter = owner as SelectionListAdapter
                // The string is forwarded only when an OnItemClickListener is set, but the
                // selection moves either way.
                val itemClickListener = listAdapter.extra as OnItemClickListener?
                if (null != itemClickListener) {
                    val item = data as String
                    itemClickListener.onItemClick(v, item, position)
                }
                listAdapter.selectedPosition = position
                listAdapter.notifyDataSetChanged()
            }
            2 -> {
                // Client clicks go only to selectionListener; when it is null the tap does
                // nothing.
                val clientClickListener = (owner as ClientListAdapter).selectionListener
                clientClickListener?.onClientClick(v, data as Client, position)
            }
            3 -> {
                // The owner's host is cast to ItemsActionListener; if it is null the click is
                // dropped.
                val itemsClickListener = (owner as j_2).host as ItemsActionListener?
                itemsClickListener?.onItemClick(v, data as Items, position)
            }
            4 -> {
                val paymentHolder = (owner as j_2).host as PaymentActivityHolder?
                if (paymentHolder != null) {
                    val activity: InputAddPaymentActivity = paymentHolder.activity
                    // The popup is not shown while the activity is finishing or destroyed, because
                    // its window is going away.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val payment = data as Payment
                        CommonActionPopupWindow(activity).show(v, listOf(
                            CommonActionPopupWindow.ActionItem(activity.getString(R.string.edit_general),
                                R.drawable.preview_ic_edit,
                                PaymentActionClickListener(paymentHolder, payment, position)),
                            CommonActionPopupWindow.ActionItem(activity.getString(R.string.global_delete),
                                R.drawable.more_ic_del2,
                                PaymentDeleteClickListener(paymentHolder, payment, position), true, true, false)))
                    }
                }
            }
            5 -> {
                val listAdapter = owner as MultiListAdapter
                // Acts only when items holds a non-null BillingHelper. The bound 6 means a
                // previous position of -1 (nothing selected), or 6 and above, is not refreshed.
                if ((listAdapter.items as BillingHelper?) != null) {
                    if (listAdapter.selectedPosition >= 0 && listAdapter.selectedPosition < 6) {
                        listAdapter.notifyItemChanged(listAdapter.selectedPosition)
                    }
                    listAdapter.selectedPosition = position
                    val viewHolder = data as ImageTextViewHolder2
                    // Shows the icon, the divider and the grey rounded background on the tapped
                    // row at once.
                    viewHolder.iconView.visibility = View.VISIBLE
                    viewHolder.divider.visibility = View.VISIBLE
                    viewHolder.itemView.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg)
                    ((listAdapter.items as BillingHelper).newPosition as Ref.IntRef).element = position
                }
            }
            6 -> {
                // Mirrors type 5 for a SelectableListAdapter whose rows are ChoiceViewHolder2.
                val selectableListAdapter = owner as SelectableListAdapter
                if ((selectableListAdapter.data as BillingHelper?) != null) {
                    if (selectableListAdapter.selectedPosition >= 0 && selectableListAdapter.selectedPosition < 6) {
                        selectableListAdapter.notifyItemChanged(selectableListAdapter.selectedPosition)
                    }
                    selectableListAdapter.selectedPosition = position
                    val viewHolder = data as ChoiceViewHolder2
                    viewHolder.checkIcon.visibility = View.VISIBLE
                    viewHolder.checkHighlight.visibility = View.VISIBLE
                    viewHolder.itemView.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg)
                    ((selectableListAdapter.data as BillingHelper).newPosition as Ref.IntRef).element = position
                }
            }
            7 -> {
                // Offers only a delete action for the signature, and only when an
                // AddSignatureHolder is attached.
                val signatureHolder = (owner as SelectionListAdapter).extra as AddSignatureHolder?
                if (signatureHolder != null) {
                    val context: Context = signatureHolder.activity
                    CommonActionPopupWindow(context).show(v, listOf(
                        CommonActionPopupWindow.ActionItem(context.getString(R.string.global_delete),
                            R.drawable.more_ic_del2,
                            SignatureDeleteListener(signatureHolder, data as Signature, position), true, true, false)))
                }
            }
            8 -> {
                val listAdapter = owner as SelectionListAdapter
                if ((listAdapter.extra as AddSignatureHolder?) != null) {
                    val viewHolder = data as CardCheckHolder
                    var checked = 0
                    // Flips the checkbox and recolors the card: unchecking restores the content
                    // background, while checking applies the selected background and sets checked
                    // to 1.
                    if (viewHolder.checkBox.isChecked) {
                        viewHolder.checkBox.isChecked = false
                        val card = viewHolder.cardView
                        card.setCardBackgroundColor(card.resources.getColor(R.color.input_page_content_background))
                    } else {
                        viewHolder.checkBox.isChecked = true
                        val card = viewHolder.cardView
                        card.setCardBackgroundColor(card.resources.getColor(R.color.filter_option_selected_bg))
                        checked = 1
                    }
                    // Refreshes the previously selected row only when its index lies within data;
                    // -1 is skipped.
                    if (listAdapter.selectedPosition >= 0 && listAdapter.selectedPosition < listAdapter.data.size) {
                        listAdapter.notifyItemChanged(listAdapter.selectedPosition)
                    }
                    // Unchecking clears the selection to -1, and checking selects this row. For
                    // example, tapping an already checked row 3 leaves selectedPosition at -1.
                    if (checked == 0) {
                        listAdapter.selectedPosition = -1
                    } else {
                        listAdapter.selectedPosition = position
                    }
                    val activity: InputAddSignatureActivity = (listAdapter.extra as AddSignatureHolder).activity
                    // The analytics event is logged only when the activity was opened from the
                    // input flow.
                    if (activity.fromInput) {
                        activity.getTracker().logEvent("invoice_create_signa_select")
                    }
                    // When getSelectedSignature returns non-null, the activity is flagged to save
                    // and closes, so one check both picks the signature and leaves the screen.
                    if (activity.signatureAdapter.getSelectedSignature() != null) {
                        activity.saveOnFinish = true
                        activity.finish()
                    }
                }
            }
            9 -> {
                // Like type 5, but it needs a PositionCallback in extraData and bounds the
                // previous position by the size of items.
                val listAdapter = owner as MultiListAdapter
                if ((listAdapter.extraData as PositionCallback?) != null) {
                    if (listAdapter.selectedPosition >= 0 && listAdapter.selectedPosition < (listAdapter.items as ArrayList<*>).size) {
                        listAdapter.notifyItemChanged(listAdapter.selectedPosition)
                    }
                    listAdapter.selectedPosition = position
                    val viewHolder = data as IconHolder
                    viewHolder.icon.visibility = View.VISIBLE
                    viewHolder.dot.visibility = View.VISIBLE
                    viewHolder.itemView.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg)
                    val positionCallback = listAdapter.extraData as PositionCallback
                    val positionRef = positionCallback.positionRef as Ref.IntRef
                    // Reports the new position to taskCallback, if one is set, before storing it
                    // in positionRef.
                    positionCallback.taskCallback?.onProgress(position)
                    positionRef.element = position
                }
            }
            10 -> {
                // Offers edit and delete for a tax in a popup, and only when a TaxActivityHolder
                // host is attached.
                val taxHolder = (owner as j_2).host as TaxActivityHolder?
                if (taxHolder != null) {
                    val context: Context = taxHolder.activity
                    val tax = data as Tax
                    CommonActionPopupWindow(context).show(v, listOf(
                        CommonActionPopupWindow.ActionItem(context.getString(R.string.edit_general),
                            R.drawable.preview_ic_edit,
                            TaxActionClickListener(taxHolder, tax, position)),
                        CommonActionPopupWindow.ActionItem(context.getString(R.string.global_delete),
                            R.drawable.more_ic_del2,
                            DeleteTaxClickListener(taxHolder, tax, position), true, true, false)))
                }
            }
            else -> {
                // Fallback for every other type. It works like type 6, but the previous position
                // is bounded by TimeRangeLabels.languageNames.size and the rows are
                // ImageTextViewHolder.
                val selectableListAdapter = owner as SelectableListAdapter
                val itemBean = selectableListAdapter.data
                val billingHelper = itemBean as BillingHelper?
                if (billingHelper != null) {
                    if (selectableListAdapter.selectedPosition >= 0 && selectableListAdapter.selectedPosition < TimeRangeLabels.languageNames.size) {
                        selectableListAdapter.notifyItemChanged(selectableListAdapter.selectedPosition)
                    }
                    selectableListAdapter.selectedPosition = position
                    val imageTextViewHolder = data as ImageTextViewHolder
                    imageTextViewHolder.icon.visibility = View.VISIBLE
                    imageTextViewHolder.overlay.visibility = View.VISIBLE
                    imageTextViewHolder.itemView.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg)
                    ((selectableListAdapter.data as BillingHelper).newPosition as Ref.IntRef).element = position
                }
            }
        }
    }

}
