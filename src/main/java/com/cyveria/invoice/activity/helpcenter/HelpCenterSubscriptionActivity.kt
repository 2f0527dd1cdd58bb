/*
 * Shows a subscription help screen made of seven collapsible question sections, each built from a
 * title row, an arrow icon and a content layout, plus an underlined contact row. initView inflates
 * the layout and looks up every required view by id in a fixed order. It builds the binding from
 * those views, installs it as the content, and then registers the listeners, the underlined text
 * and the status bar spacing. A missing view stops initialization with an exception naming its id.
 * Afterwards onClick flips one section per tap using the open flags below, so binding must be
 * assigned by initView before any click arrives.
 */
package com.cyveria.invoice.activity.helpcenter

import analytics.Analytics
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyveria.invoice.App
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.util.CommonUtils
import databinding.HelpCenterSubscriptionBinding
import invoice.invoicemaker.estimatemaker.billingapp.R
import listener.ActionClickListener

/**
 * The activity is its own View.OnClickListener, so one onClick method serves every section title
 * and the contact row, telling them apart by view id.
 */
class HelpCenterSubscriptionActivity  : BaseActivity(), View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned only inside initView, and only after every lookup has found its view; touching it
     * earlier, for example from a click that arrives before initView finishes, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : HelpCenterSubscriptionBinding

    /**
     * Each flag records whether onClick treats its section as open, and it alone picks the branch
     * of the next tap, because the view's actual visibility is never read. Section 1001 starts as
     * open and the other six start as closed, so each flag must agree with that section's starting
     * visibility in the layout for the first tap to do the visible thing.
     */
    var center_1001_open = true
    var center_1002_open = false
    var center_1003_open = false
    var center_1004_open = false
    var center_1005_open = false
    var center_1006_open = false
    var center_1017_open = false


    /**
     * Returns the same layout id that initView inflates by hand, so the two must stay in step if
     * the layout is renamed.
     */
    override fun getResID(): Int = R.layout.activity_setting_help_center_subscription

    override fun getStatusBarColor(): Int = R.color.design_page_card_bg1

    /**
     * The back button is found through the activity's findViewById, not through the view
     * parameter, so this only works once setContentView(root) has run; initView calls it right
     * after that.
     */
    fun initToolbar(view: View) {
        findViewById<View>(R.id.back)
            .setOnClickListener(ActionClickListener(3, this))
    }

    /**
     * The nested lookups form a chain: each view is fetched only when the one before it was found,
     * and the innermost block is the only place that builds the binding and returns normally.
     */
    override fun initView(view: View) {
        // A fresh copy of the layout is inflated here and later passed to setContentView, so the
        // binding points at these views. The view passed in is the window's decor view, so lookups
        // through it (the status bar holder below) reach these same on-screen views.
        val root = layoutInflater.inflate(R.layout.activity_setting_help_center_subscription, null, false)
        // position always holds the id currently being looked up. Each step sets it before calling
        // findViewById, so when any lookup returns null the chain falls out with position still
        // naming that view. For example, if center_1003_icon is absent, position is
        // R.id.center_1003_icon when control reaches the throw at the end.
        var  position = R.id.back
        // The back view is only checked for presence here and is not passed to the binding;
        // initToolbar later finds it again through the activity.
        root.findViewById<ImageView>(position)?.let {
            position = R.id.center_1001_content_layout
            // From here the lookups go section by section: content layout, then icon, then title
            // row, for 1001 through 1006 and then 1017, matching the order of the binding
            // arguments.
            root.findViewById<LinearLayout>(position)?.let { center1001Content ->
                position = R.id.center_1001_icon
                root.findViewById<ImageView>(position)?.let { center1001Icon ->
                    position = R.id.center_1001_title_layout
                    root.findViewById<LinearLayout>(position)?.let { center1001TitleLayout ->
                        position = R.id.center_1002_content_layout
                        root.findViewById<LinearLayout>(position)?.let { center1002Content ->
                            position = R.id.center_1002_icon
                            root.findViewById<ImageView>(position)?.let { center1002Icon ->
                                position = R.id.center_1002_title_layout
                                root.findViewById<LinearLayout>(position)?.let { center1002TitleLayout ->
                                    position = R.id.center_1003_content_layout
                                    root.findViewById<LinearLayout>(position)?.let { center1003Content ->
                                        position = R.id.center_1003_icon
                                        root.findViewById<ImageView>(position)?.let { center1003Icon ->
                                            position = R.id.center_1003_title_layout
                                            root.findViewById<LinearLayout>(position)?.let { center1003TitleLayout ->
                                                position = R.id.center_1004_content_layout
                                                root.findViewById<LinearLayout>(position)?.let { center1004Content ->
                                                    position = R.id.center_1004_icon
                                                    root.findViewById<ImageView>(position)?.let { center1004Icon ->
                                                        position = R.id.center_1004_title_layout
                                                        root.findViewById<LinearLayout>(position)?.let { center1004TitleLayout ->
                                                            position = R.id.center_1005_content_layout
                                                            root.findViewById<LinearLayout>(position)?.let { center1005Content ->
                                                                position = R.id.center_1005_icon
                                                                root.findViewById<ImageView>(position)?.let { center1005Icon ->
                                                                    position = R.id.center_1005_title_layout
                                                                    root.findViewById<LinearLayout>(position)?.let { center1005TitleLayout ->
                                                                        position = R.id.center_1006_content_layout
                                                                        root.findViewById<LinearLayout>(position)?.let { center1006Content ->
                                                                            position = R.id.center_1006_icon
                                                                            root.findViewById<ImageView>(position)?.let { center1006Icon ->
                                                                                position = R.id.center_1006_title_layout
                                                                                root.findViewById<LinearLayout>(position)?.let { center1006TitleLayout ->
                                                                                    position = R.id.center_1017_content_layout
                                                                                    root.findViewById<LinearLayout>(position)?.let { center1017Content ->
                                                                                        position = R.id.center_1017_icon
                                                                                        root.findViewById<ImageView>(position)?.let { center1017Icon ->
                                                                                            position = R.id.center_1017_title_layout
                                                                                            root.findViewById<LinearLayout>(position)?.let { center1017TitleLayout ->
                                                                                                position = R.id.contact_us
                                                                                                root.findViewById<TextView>(position)?.let { contactUs ->
                                                                                                    position = R.id.faq
                                                                                                    // The faq view, like back and top_title, only has to
                                                                                                    // exist; its value is not kept.
                                                                                                    root.findViewById<ImageView>(position)?.let {
                                                                                                        position = R.id.help_center_1001_content_3
                                                                                                        root.findViewById<TextView>(position)?.let { helpCenter1001Content3 ->
                                                                                                            position = R.id.statusbar_holder
                                                                                                            // The status bar holder is stored in the binding
                                                                                                            // here, and initView later resizes it through a
                                                                                                            // separate lookup.
                                                                                                            root.findViewById<View>(position)
                                                                                                                ?.let { statusbarHolderView ->
                                                                                                                    position = R.id.top_title
                                                                                                                    // top_title is the last required view; once it is
                                                                                                                    // found, every nullable lookup has succeeded and the
                                                                                                                    // binding can be built.
                                                                                                                    root.findViewById<TextView>(position)
                                                                                                                        ?.let {
                                                                                                                            // The arguments are positional, so their order must
                                                                                                                            // follow the binding constructor's parameters
                                                                                                                            // exactly. The cast needs the layout's root to be a
                                                                                                                            // LinearLayout; otherwise a ClassCastException is
                                                                                                                            // thrown here instead of the missing-view message.
                                                                                                                            binding = HelpCenterSubscriptionBinding(
                                                                                                                                root as LinearLayout,
                                                                                                                                center1001Content,
                                                                                                                                center1001Icon,
                                                                                                                                center1001TitleLayout,
                                                                                                                                center1002Content,
                                                                                                                                center1002Icon,
                                                                                                                                center1002TitleLayout,
                                                                                                                                center1003Content,
                                                                                                                                center1003Icon,
                                                                                                                                center1003TitleLayout,
                                                                                                                                center1004Content,
                                                                                                                                center1004Icon,
                                                                                                                                center1004TitleLayout,
                                                                                                                                center1005Content,
                                                                                                                                center1005Icon,
                                                                                                                                center1005TitleLayout,
                                                                                                                                center1006Content,
                                                                                                                                center1006Icon,
                                                                                                                                center1006TitleLayout,
                                                                                                                                center1017Content,
                                                                                                                                center1017Icon,
                                                                                                                                center1017TitleLayout,
                                                                                                                                contactUs,
                                                                                                                                helpCenter1001Content3,
                                                                                                                                statusbarHolderView
                                                                                                                            )
                                                                                                                            // This must come before initToolbar and before the
                                                                                                                            // decor-view lookup of the status bar holder,
                                                                                                                            // because both find their views through the window
                                                                                                                            // and would not see root's views until it is the
                                                                                                                            // content view.
                                                                                                                            setContentView(root)
                                                                                                                            initToolbar(view)
                                                                                                                            // All seven title rows share this activity as their
                                                                                                                            // listener, and onClick tells them apart by view id.
                                                                                                                            // contactUs also gets this listener, and its tap opens
                                                                                                                            // the feedback page.
                                                                                                                            binding.center1002TitleLayout.setOnClickListener(this)
                                                                                                                            binding.center1003TitleLayout.setOnClickListener(this)
                                                                                                                            binding.center1004TitleLayout.setOnClickListener(this)
                                                                                                                            binding.center1005TitleLayout.setOnClickListener(this)
                                                                                                                            binding.center1006TitleLayout.setOnClickListener(this)
                                                                                                                            binding.center1017TitleLayout.setOnClickListener(this)
                                                                                                                            binding.center1001TitleLayout.setOnClickListener(this)

                                                                                                                            // The contact row shares the same onClick as the
                                                                                                                            // section titles and is matched there by
                                                                                                                            // R.id.contact_us.
                                                                                                                            binding.contactUs.setOnClickListener(
                                                                                                                                this
                                                                                                                            )

                                                                                                                            // The contact row's text is replaced with the
                                                                                                                            // feedback string resource so that it can carry an
                                                                                                                            // underline.
                                                                                                                            val feedback = this.getResources()
                                                                                                                                .getString(R.string.feedback)
                                                                                                                            val sp =
                                                                                                                                SpannableString(
                                                                                                                                    feedback
                                                                                                                                )
                                                                                                                            // The span runs from 0 to the full length, so the
                                                                                                                            // whole string is underlined; with an empty string
                                                                                                                            // the span covers nothing and the row shows no text.
                                                                                                                            // The flags value 0 sets no special span behaviour.
                                                                                                                            sp.setSpan(
                                                                                                                                UnderlineSpan(),
                                                                                                                                0,
                                                                                                                                sp.length,
                                                                                                                                0
                                                                                                                            )
                                                                                                                            // Setting the SpannableString keeps the
                                                                                                                            // UnderlineSpan; a plain String here would drop the
                                                                                                                            // underline.
                                                                                                                            binding.contactUs.setText(
                                                                                                                                sp
                                                                                                                            )
                                                                                                                            // The event is sent once each time initView
                                                                                                                            // completes its lookups, just before the content
                                                                                                                            // text is made tappable.
                                                                                                                            Analytics.getInstance()
                                                                                                                                .logEvent("help_center_faq_page_show")
                                                                                                                            // LinkMovementMethod lets link spans inside this
                                                                                                                            // text react to taps; without it such links would
                                                                                                                            // still be drawn but tapping them would do nothing.
                                                                                                                            binding.helpCenter1001Content3.setMovementMethod(
                                                                                                                                LinkMovementMethod.getInstance()
                                                                                                                            )
                                                                                                                            // Called with true on this activity before the
                                                                                                                            // status bar holder is sized.
                                                                                                                            CommonUtils.setLightStatusBar(
                                                                                                                                this,
                                                                                                                                true
                                                                                                                            )
                                                                                                                            // This looks up the holder through view, the decor
                                                                                                                            // view. After setContentView(root) that finds the
                                                                                                                            // on-screen holder from root, the same view as
                                                                                                                            // binding's statusbarHolderView.
                                                                                                                            val statusbarHolder =
                                                                                                                                view.findViewById<View>(
                                                                                                                                    R.id.statusbar_holder
                                                                                                                                )
                                                                                                                            // The holder's height is set to the status bar
                                                                                                                            // height read through the application context. If
                                                                                                                            // that helper returns 72, the holder becomes 72
                                                                                                                            // pixels tall.
                                                                                                                            val params =
                                                                                                                                statusbarHolder.layoutParams
                                                                                                                            params.height =
                                                                                                                                CommonUtils.getStatusBarHeight(
                                                                                                                                    App.getAppContext()
                                                                                                                                )
                                                                                                                            // Assigning layoutParams back, rather than only
                                                                                                                            // changing the height field, makes the view request
                                                                                                                            // a new layout so the new height takes effect.
                                                                                                                            statusbarHolder.layoutParams =
                                                                                                                                params
                                                                                                                            // This return is the only way out of initView
                                                                                                                            // without an exception; it skips the throw below.
                                                                                                                            return
                                                                                                                        }
                                                                                                                }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup in the chain returned null. getResourceName turns the
        // stored id into its full resource name, so the message names the exact view that is
        // missing, such as the center_1003_icon case above.
        val missingId: String = root.getResources().getResourceName(position)
        // Initialization stops here, binding stays unassigned, and no listener has been registered
        // yet.
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override val isClientDetailActivity = true

    /**
     * Each tap toggles at most one section. A null view or any id not listed falls through the
     * when without doing anything.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Every section follows the same toggle. If its flag is true, the content is hidden
            // and the up arrow is shown; otherwise the content is shown with the down arrow; the
            // flag is then inverted. For 1001, which starts true, the first tap hides it, sets
            // ic_help_center_up and stores false, and the second tap shows it again with
            // ic_help_center_down and stores true.
            R.id.center_1001_title_layout -> {
                if (center_1001_open) {
                    binding.center1001Content.visibility = View.GONE
                    binding.center1001Icon.setImageResource(R.drawable.ic_help_center_up)
                } else {
                    binding.center1001Content.visibility = View.VISIBLE
                    binding.center1001Icon.setImageResource(R.drawable.ic_help_center_down)
                }
                center_1001_open = !center_1001_open
            }
            // Section 1002 starts with its flag false, so its first tap takes the else branch and
            // reveals the content.
            R.id.center_1002_title_layout -> {
                if (center_1002_open) {
                    binding.center1002Content.visibility = View.GONE
                    binding.center1002Icon.setImageResource(R.drawable.ic_help_center_up)
                } else {
                    binding.center1002Content.visibility = View.VISIBLE
                    binding.center1002Icon.setImageResource(R.drawable.ic_help_center_down)
                }
                center_1002_open = !center_1002_open
            }
            R.id.center_1003_title_layout -> {
                if (center_1003_open) {
                    binding.center1003Content.visibility = View.GONE
                    binding.center1003Icon.setImageResource(R.drawable.ic_help_center_up)
                } else {
                    binding.center1003Content.visibility = View.VISIBLE
                    binding.center1003Icon.setImageResource(R.drawable.ic_help_center_down)
                }
                center_1003_open = !center_1003_open
            }
            R.id.center_1004_title_layout -> {
                if (center_1004_open) {
                    binding.center1004Content.visibility = View.GONE
                    binding.center1004Icon.setImageResource(R.drawable.ic_help_center_up)
                } else {
                    binding.center1004Content.visibility = View.VISIBLE
                    binding.center1004Icon.setImageResource(R.drawable.ic_help_center_down)
                }
                center_1004_open = !center_1004_open
            }
            R.id.center_1005_title_layout -> {
                if (center_1005_open) {
                    binding.center1005Content.visibility = View.GONE
                    binding.center1005Icon.setImageResource(R.drawable.ic_help_center_up)
                } else {
                    binding.center1005Content.visibility = View.VISIBLE
                    binding.center1005Icon.setImageResource(R.drawable.ic_help_center_down)
                }
                center_1005_open = !center_1005_open
            }
            R.id.center_1006_title_layout -> {
                if (center_1006_open) {
                    binding.center1006Content.visibility = View.GONE
                    binding.center1006Icon.setImageResource(R.drawable.ic_help_center_up)
                } else {
                    binding.center1006Content.visibility = View.VISIBLE
                    binding.center1006Icon.setImageResource(R.drawable.ic_help_center_down)
                }
                center_1006_open = !center_1006_open
            }
            // Section 1017 follows the same toggle as the sections above, with its own flag,
            // content layout and icon.
            R.id.center_1017_title_layout -> {
                if (center_1017_open) {
                    binding.center1017Content.visibility = View.GONE
                    binding.center1017Icon.setImageResource(R.drawable.ic_help_center_up)
                } else {
                    binding.center1017Content.visibility = View.VISIBLE
                    binding.center1017Icon.setImageResource(R.drawable.ic_help_center_down)
                }
                center_1017_open = !center_1017_open
            }
            // The contact row passes this activity and the fixed tag "Subscription" to
            // CommonUtils.sendFeedback; no section flag is touched.
            R.id.contact_us -> CommonUtils.sendFeedback(this, "Subscription")
        }
    }
}
