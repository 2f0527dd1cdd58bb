/*
 * A reusable toolbar that inflates a fixed layout holding a back button, a title that can be
 * swapped for an edit text, a text button and three icon buttons on the right, plus three marker
 * views whose visibility is set separately. Every button click comes back to this view's onClick,
 * which matches the view id and forwards the tap to the listener set for that button, so a null
 * listener makes the tap do nothing. The text button keeps two enabled states: rightBtnEnable
 * decides whether taps go to clickListener or to disableClickListener, while rightBtn.isEnabled
 * stays true whenever a disable listener exists. The remaining setters restyle single parts
 * directly, and the style presets chain several of them.
 */
package com.cyveria.invoice.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyveria.invoice.App
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import invoice.invoicemaker.estimatemaker.billingapp.R

open class ToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), View.OnClickListener, TextWatcher {

    val backButton: ImageView
    val titleView: TextView
    val editText: EditText
    val rightBtn: TextView
    val rightBtn0: ImageView
    val rightBtn1: ImageView
    val rightBtn2: ImageView
    val barLinearLayout: LinearLayout
    val barLayout: View
    val redView: View
    val redViewRightAid1: View
    val redViewRightAid2: View
    /**
     * Receives taps on rightBtn only while rightBtnEnable is false; see onClick.
     */
    var disableClickListener: OnToolbarDisableClick? = null
    /**
     * Logical enabled state of rightBtn, changed through setToolbarRightBtnEnable; it can be false
     * while rightBtn.isEnabled is still true.
     */
    var rightBtnEnable = true

    init {
        // Passing this as the root attaches the inflated layout to this FrameLayout; every id
        // looked up below must exist in layout_toolbar.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_toolbar, this)
        barLayout = view.findViewById(R.id.layout_toolbar_bar)
        backButton = view.findViewById(R.id.toolbar_back)
        redView = view.findViewById(R.id.red_view)
        titleView = view.findViewById(R.id.toolbar_title)
        editText = view.findViewById(R.id.toolbar_edittext)
        rightBtn = view.findViewById(R.id.toolbar_right_btn)
        rightBtn0 = view.findViewById(R.id.toolbar_right_btn0)
        rightBtn1 = view.findViewById(R.id.toolbar_right_btn1)
        rightBtn2 = view.findViewById(R.id.toolbar_right_btn2)
        barLinearLayout = view.findViewById(R.id.linearLayoutToolbar_bar)
        redViewRightAid1 = view.findViewById(R.id.red_view_right_aid_view1)
        redViewRightAid2 = view.findViewById(R.id.red_view_right_aid_view2)
        // All five buttons share this view as their click listener, and onClick tells them apart
        // by id.
        backButton.setOnClickListener(this)
        rightBtn.setOnClickListener(this)
        rightBtn0.setOnClickListener(this)
        rightBtn1.setOnClickListener(this)
        rightBtn2.setOnClickListener(this)
        // The view watches its own edit text, but only afterTextChanged forwards anything.
        editText.addTextChangedListener(this)
    }

    /**
     * Dispatches by view id; a button whose listener is null ignores the tap.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.toolbar_back) {
            if (clickListener != null) {
                clickListener!!.onBackClicked(v)
            }
        } else if (id == R.id.toolbar_right_btn) {
            // rightBtnEnable picks the target: true sends the tap to clickListener, false to
            // disableClickListener. For example, with rightBtnEnable false and no disable listener
            // nothing is called, and rightBtn.isEnabled is false as well, so the tap never
            // arrives.
            if (clickListener != null && rightBtnEnable) {
                clickListener!!.onRightClicked(v)
            } else if (disableClickListener != null && !rightBtnEnable) {
                disableClickListener!!.onRightClicked(v)
            }
        } else if (id == R.id.toolbar_right_btn0) {
            if (right0Click != null) {
                right0Click!!.onRight0Clicked(v)
            }
        } else if (id == R.id.toolbar_right_btn1) {
            if (right1Click != null) {
                right1Click!!.onRight1Clicked(v)
            }
        } else if (id == R.id.toolbar_right_btn2) {
            if (right2Click != null) {
                right2Click!!.onRight2Clicked(v)
            }
        }
    }

    /**
     * Listener slots filled by the set...Listener methods below; each stays null until it is set.
     */
    var editTextListener: OnToolbarEditTextListener? = null
    var clickListener: OnToolbarClick? = null
    var right0Click: OnToolbarRight0Click? = null
    var right1Click: OnToolbarRight1Click? = null
    var right2Click: OnToolbarRight2Click? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Also runs for programmatic edits, such as the setText calls in setToolbarEditTextShow
        // and setToolbarEditTextString.
        editTextListener?.afterTextChanged(s)
    }

    fun setOnToolbarEditTextListener(listener: OnToolbarEditTextListener?) {
        editTextListener = listener
    }

    fun setOnToolbarClickListener(listener: OnToolbarClick?) {
        clickListener = listener
    }

    fun setOnToolbarDisableClickListener(listener: OnToolbarDisableClick?) {
        disableClickListener = listener
        // A non-null disable listener keeps rightBtn clickable even while rightBtnEnable is false;
        // passing null while rightBtnEnable is false disables the button again.
        rightBtn.isEnabled = rightBtnEnable || listener != null
    }

    fun setOnToolbarRight0ClickListener(listener: OnToolbarRight0Click?) {
        right0Click = listener
    }

    fun setOnToolbarRight1ClickListener(listener: OnToolbarRight1Click?) {
        right1Click = listener
    }

    fun setOnToolbarRight2ClickListener(listener: OnToolbarRight2Click?) {
        right2Click = listener
    }

    fun setCenterStyle() {
        setToolbarLayoutBackGround(R.color.transparent)
        setToolbarTitleColor(ContextCompat.getColor(context, R.color.design_text_primary_100))
        titleView.isAllCaps = true
        titleView.textAlignment = TEXT_ALIGNMENT_CENTER
        // INVISIBLE, unlike GONE, keeps the back button's space in the row.
        backButton.visibility = INVISIBLE
    }

    fun setWhiteStyle() {
        setToolbarTitleColor(ContextCompat.getColor(context, R.color.design_text_primary_100))
        setToolbarLayoutBackGround(R.color.design_page_bg_100)
        setToolbarLeftResources(R.drawable.ic_arrow_back_black_24dp)
        setToolbarLeftBackground(R.drawable.ripple_cycle_black_20dp)
    }

    /**
     * Reports rightBtnEnable, not rightBtn.isEnabled.
     */
    val toolbarRightBtnEnable: Boolean
        get() = rightBtnEnable

    fun setRedViewVisible(visibility: Int) {
        redView.visibility = visibility
    }

    fun setRedViewRight1Visible(visibility: Int) {
        redViewRightAid1.visibility = visibility
    }

    fun setRedViewRight2Visible(visibility: Int) {
        redViewRightAid2.visibility = visibility
    }

    fun getmToolbarRightBtn0(): ImageView {
        return rightBtn0
    }

    /**
     * Applies one background resource to the back button and the three icon buttons, but not to
     * the text button rightBtn.
     */
    fun setToolbarBackBG(resId: Int) {
        backButton.setBackgroundResource(resId)
        rightBtn0.setBackgroundResource(resId)
        rightBtn1.setBackgroundResource(resId)
        rightBtn2.setBackgroundResource(resId)
    }

    fun setToolbarBackEnable(enable: Boolean) {
        backButton.isEnabled = enable
    }

    fun setToolbarBackShow(show: Boolean) {
        if (show) {
            backButton.visibility = VISIBLE
            // With the back button visible the title gets no padding; when it is hidden the title
            // gets 16dp on each side instead.
            titleView.setPadding(0, 0, 0, 0)
        } else {
            backButton.visibility = GONE
            val dimensionPixelOffset = App.instance.resources.getDimensionPixelOffset(R.dimen.size_16dp)
            titleView.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset, 0)
        }
    }

    fun setToolbarEditTextColor(color: Int) {
        editText.setTextColor(color)
    }

    fun setToolbarEditTextCursorDrawable(cursorDrawable: Drawable?) {
        // textCursorDrawable is settable from API 29; on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.textCursorDrawable = cursorDrawable
        }
    }

    fun setToolbarEditTextHide() {
        val view = editText
        if (view != null) {
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun setToolbarEditTextRequestFocus() {
        editText.requestFocus()
        val inputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        editText.requestFocus()
        // The keyboard is requested only after the edit text has focus.
        inputMethodManager.showSoftInput(editText, 0)
    }

    /**
     * Swaps the title for the edit text or back and clears the text both ways; the clear fires
     * afterTextChanged, so editTextListener sees empty text on every switch.
     */
    fun setToolbarEditTextShow(show: Boolean) {
        if (show) {
            titleView.visibility = GONE
            editText.visibility = VISIBLE
            editText.setText("")
        } else {
            titleView.visibility = VISIBLE
            editText.visibility = GONE
            editText.setText("")
        }
    }

    fun setToolbarEditTextString(text: String?) {
        editText.setText(text)
    }

    fun setLinearLayoutToolbar_barShow() {
        barLinearLayout.visibility = VISIBLE
    }

    fun setToolbarLayoutBackColor(color: Int) {
        barLayout.setBackgroundColor(color)
    }

    fun setToolbarLayoutBackGround(resId: Int) {
        barLayout.setBackgroundResource(resId)
    }

    fun setToolbarLeftBackground(res: Drawable?) {
        backButton.background = res
    }

    fun setToolbarLeftBackground(resId: Int) {
        backButton.setBackgroundResource(resId)
    }

    fun setToolbarLeftResources(resId: Int) {
        backButton.setImageResource(resId)
    }

    fun setToolbarLeftResources(res: Drawable?) {
        backButton.setImageDrawable(res)
    }

    fun setToolbarLeftTint(color: Int) {
        backButton.setColorFilter(color)
    }

    fun setToolbarLeftVip() {
        // Turns the back button into a crown icon with a round ripple and 12dp padding on every
        // side; setToolbarBackShow(true) also clears the title's padding.
        val dimensionPixelOffset = App.instance.resources.getDimensionPixelOffset(R.dimen.size_12dp)
        setToolbarBackShow(true)
        setToolbarLeftResources(R.drawable.icon_pro_king)
        setToolbarLeftBackground(R.drawable.ripple_cycle_black_20dp)
        backButton.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset)
    }

    fun setToolbarRightBtn0Background(resId: Int) {
        rightBtn0.setBackgroundResource(resId)
    }

    fun setToolbarRightBtn0Res(resId: Int) {
        rightBtn0.setImageResource(resId)
    }

    fun setToolbarRightBtn0Show(show: Boolean) {
        if (show) {
            rightBtn0.visibility = VISIBLE
        } else {
            rightBtn0.visibility = GONE
        }
    }

    fun setToolbarRightBtn0VipStyle() {
        setToolbarRightBtn0Background(R.drawable.ripple_cycle_black_20dp)
        val dimensionPixelOffset = App.instance.resources.getDimensionPixelOffset(R.dimen.size_8dp)
        // Left padding is 0, while top, right and bottom are 8dp.
        rightBtn0.setPadding(0, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset)
        // The cast needs rightBtn0's parent to be a LinearLayout, otherwise it throws
        // ClassCastException; WRAP_CONTENT lets the button size itself to its image plus padding.
        val layoutParams = rightBtn0.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        rightBtn0.layoutParams = layoutParams
    }

    fun setToolbarRightBtn1Background(resId: Int) {
        rightBtn1.setBackgroundResource(resId)
    }

    fun setToolbarRightBtn1Res(resId: Int) {
        rightBtn1.setImageResource(resId)
    }

    fun setToolbarRightBtn1Show(show: Boolean) {
        if (show) {
            rightBtn1.visibility = VISIBLE
        } else {
            rightBtn1.visibility = GONE
        }
    }

    fun setToolbarRightBtn1VIP() {
        // Shows rightBtn1 as a crown icon with a round ripple and 12dp padding on all sides.
        val dimensionPixelOffset = App.instance.resources.getDimensionPixelOffset(R.dimen.size_12dp)
        setToolbarRightBtn1Show(true)
        setToolbarRightBtn1Res(R.drawable.icon_pro_king)
        setToolbarRightBtn1Background(R.drawable.ripple_cycle_black_20dp)
        rightBtn1.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset)
    }

    fun setToolbarRightBtn2Background(resId: Int) {
        rightBtn2.setBackgroundResource(resId)
    }

    fun setToolbarRightBtn2Res(resId: Int) {
        rightBtn2.setImageResource(resId)
    }

    fun setToolbarRightBtn2Show(show: Boolean) {
        if (show) {
            rightBtn2.visibility = VISIBLE
        } else {
            rightBtn2.visibility = GONE
        }
    }

    fun setToolbarRightBtn2VipStyle() {
        setToolbarRightBtn0Background(R.drawable.ripple_cycle_black_20dp)
        val dimensionPixelOffset = App.instance.resources.getDimensionPixelOffset(R.dimen.size_8dp)
        rightBtn2.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset)
        // Same rule as for rightBtn0: the parent must be a LinearLayout, otherwise the cast
        // throws.
        val layoutParams = rightBtn2.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        rightBtn2.layoutParams = layoutParams
    }

    fun setToolbarRightBtnBackground(res: Drawable?) {
        // A null drawable falls back to the default text-button selector instead of clearing the
        // background.
        if (res == null) {
            rightBtn.setBackgroundResource(R.drawable.selector_button_text_w)
        } else {
            rightBtn.background = res
        }
    }

    /**
     * Sets the enabled flag, the text colour and rightBtnEnable together. While a disable-click
     * listener is set, rightBtn itself stays enabled so its taps still reach disableClickListener.
     */
    fun setToolbarRightBtnEnable(enable: Boolean) {
        rightBtn.isEnabled = enable || disableClickListener != null
        // The text colour is picked from two fixed colours by enable, so any earlier setTextColor
        // on rightBtn is replaced.
        rightBtn.setTextColor(
            ContextCompat.getColor(
                context,
                if (enable) R.color.design_text_primary_w_100 else R.color.design_text_primary_32
            )
        )
        rightBtnEnable = enable
    }

    fun setToolbarRightBtnFont(resId: Int) {
        // A null result leaves the current typeface in place.
        val typeface = ResourcesCompat.getFont(context, resId)
        if (typeface != null) {
            rightBtn.typeface = typeface
        }
    }

    fun setToolbarRightBtnForeground(res: Drawable?) {
        // View.foreground is settable from API 23; below that the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rightBtn.foreground = res
        }
    }

    fun setToolbarRightBtnShow(show: Boolean) {
        if (show) {
            rightBtn.visibility = VISIBLE
        } else {
            rightBtn.visibility = GONE
        }
    }

    fun setToolbarRightBtnText(text: String?) {
        rightBtn.text = text
    }

    fun setToolbarRightBtnTextColor(color: Int) {
        // The colour passed in is never applied itself: it is only compared with five disabled
        // colours, and a match turns the button off. For example, design_text_primary_64 gives
        // enable false, so setToolbarRightBtnEnable shows design_text_primary_32 rather than the
        // colour that was passed.
        var enable = true
        if (color == ContextCompat.getColor(
                context,
                R.color.design_text_primary_32
            ) || color == ContextCompat.getColor(
                context,
                R.color.design_text_primary_64
            ) || color == ContextCompat.getColor(
                context,
                R.color.action_text_disabled
            ) || color == ContextCompat.getColor(
                context,
                R.color.company_toolbar_action_disabled
            ) || color == ContextCompat.getColor(
                context,
                R.color.template_edit_toolbar_action_disabled
            )
        ) {
            enable = false
        }
        setToolbarRightBtnEnable(enable)
    }

    fun setToolbarRightBtnTextSize(size: Int) {
        // The size is taken in raw pixels, unlike setToolbarTitleSizeSp.
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun setToolbarTitle(resId: Int) {
        // Resolves the string through App.instance rather than this view's context.
        setToolbarTitle(App.instance.getString(resId))
    }

    fun setToolbarTitle(title: String?) {
        titleView.text = title
    }

    fun setToolbarTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    fun setToolbarTitleFont(resId: Int) {
        val typeface = ResourcesCompat.getFont(context, resId)
        if (typeface != null) {
            titleView.typeface = typeface
        }
    }

    fun setToolbarTitleGravityCenter() {
        titleView.gravity = Gravity.CENTER
    }

    fun setToolbarTitleGravityStart() {
        // START rather than LEFT, so the title moves to the other side in right-to-left layouts.
        titleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    fun setToolbarTitleSize(size: Int) {
        // The size is taken in raw pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun setToolbarTitleSizeSp(size: Float) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setToolbarTitleType(typeface: Typeface?) {
        titleView.typeface = typeface
    }

    /**
     * Receives back taps and, while rightBtnEnable is true, right-button taps.
     */
    interface OnToolbarClick {
        fun onBackClicked(v: View)
        fun onRightClicked(v: View)
    }

    /**
     * Receives right-button taps only while rightBtnEnable is false.
     */
    interface OnToolbarDisableClick {
        fun onRightClicked(v: View)
    }

    /**
     * Gets the edit text's content after every change, including ones made in code.
     */
    interface OnToolbarEditTextListener {
        fun afterTextChanged(editable: Editable?)
    }

    interface OnToolbarRight0Click {
        fun onRight0Clicked(v: View)
    }

    interface OnToolbarRight1Click {
        fun onRight1Clicked(v: View?)
    }

    interface OnToolbarRight2Click {
        fun onRight2Clicked(v: View?)
    }
}
