/*
 * Holds the invoice elements settings screen's rows, toggles and hint texts. Each is found under
 * root when the binding is constructed. bind only calls the constructor with a view that is
 * already inflated.
 */
package databinding

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import invoice.invoicemaker.estimatemaker.billingapp.R

/** View binding of activity_invoice_elemsents_settings: the setting rows, their switches and hints. */
class InvoiceElementsSettingBinding(val root: View) {
    /**
     * Each findViewById result has a platform type and is assigned to a non-null property.
     * Kotlin's own null check therefore throws NullPointerException when a view is absent, without
     * naming the resource id.
     */
    val settingTaxLayout: View = root.findViewById(R.id.setting_tax_layout)
    val settingPaymentLayout: View = root.findViewById(R.id.setting_payment_layout)
    val settingConditionLayout: View = root.findViewById(R.id.setting_condition_layout)
    val settingSignatureLayout: View = root.findViewById(R.id.setting_signature_layout)
    val settingDueTermLayout: View = root.findViewById(R.id.setting_due_term_layout)
    val settingPaidLayout: View = root.findViewById(R.id.setting_paid_layout)
    val settingShowBalanceDue: View = root.findViewById(R.id.setting_show_balance_due)
    val settingShowFrenchAmountWordsLayout: View = root.findViewById(R.id.setting_show_french_amount_words_layout)
    val settingShowTotalQuantityLayout: View = root.findViewById(R.id.setting_show_total_quantity_layout)
    val settingSeparateQuantityUnitLayout: View = root.findViewById(R.id.setting_separate_quantity_unit_layout)
    val settingCurrencyLayout: View = root.findViewById(R.id.setting_currency_layout)
    val settingInvoiceNumberIncrementLayout: View = root.findViewById(R.id.setting_invoice_number_increment_layout)
    /**
     * The toggles are typed as CompoundButton, so callers read and set the checked state and
     * attach change listeners without depending on the concrete widget class.
     */
    val paidImg: CompoundButton = root.findViewById(R.id.paid_img)
    val showTotalQuantityImg: CompoundButton = root.findViewById(R.id.show_total_quantity_img)
    val separateQuantityUnitImg: CompoundButton = root.findViewById(R.id.separate_quantity_unit_img)
    val showBalanceDueSwitch: CompoundButton = root.findViewById(R.id.show_balance_due_switch)
    val showFrenchAmountWordsImg: CompoundButton = root.findViewById(R.id.show_french_amount_words_img)
    val currencyTvHint: TextView = root.findViewById(R.id.currency_tv_hint)
    val dueTermTvHint: TextView = root.findViewById(R.id.due_term_tv_hint)
    val invoiceNumberIncrementHint: TextView = root.findViewById(R.id.invoice_number_increment_hint)

    companion object {
        @JvmStatic
        fun bind(root: View) = InvoiceElementsSettingBinding(root)
    }
}
