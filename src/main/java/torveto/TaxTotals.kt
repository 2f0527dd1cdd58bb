/*
 * General holder of six slots whose meaning depends on the constructor used, with kind recording
 * which one. Kind 0 is built from a MotionLayout, kind 4 holds font assets, kind 5 holds version
 * parts, and the six-argument form takes any kind. total() sums four slots as BigDecimal.
 * onItemClick treats the slots as Ref cells shared with a picker. toString formats only kind 5.
 * Each method casts slots to the type it expects, so using it on an instance built by a different
 * constructor throws ClassCastException.
 */
package torveto

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.airbnb.lottie.model.MutablePair
import invoice.invoicemaker.estimatemaker.billingapp.R
import app.invoice.ui.OnItemClickListener
import com.airbnb.lottie.utils.Logger as Logs
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.internal.Ref

class TaxTotals : OnItemClickListener {
    @kotlin.jvm.JvmField
    val group: Any?
    @kotlin.jvm.JvmField
    val artifact: Any?
    @kotlin.jvm.JvmField
    var major: Serializable? = null
    @kotlin.jvm.JvmField
    val minor: Any?
    @kotlin.jvm.JvmField
    val kind: Int
    @kotlin.jvm.JvmField
    var patch: Any? = null

    /**
     * Arguments map in order to group, artifact, major, minor and patch. kind is whatever the
     * caller passes.
     */
    constructor(
        docTaxTotal: Any?,
        byTheDocTotal: Any?,
        grandTotal: Serializable?,
        amountDue: Serializable?,
        amountPaid: Any?,
        kind: Int
    ) {
        this.kind = kind
        group = docTaxTotal
        artifact = byTheDocTotal
        major = grandTotal
        minor = amountDue
        patch = amountPaid
    }

    /**
     * major and patch stay null for this kind.
     */
    constructor(parent: MotionLayout) {
        kind = 0
        group = parent
        artifact = ArrayList<Int>()
        minor = ArrayList<String>()
    }

    /**
     * patch holds the font file extension. minor is the view's asset manager, or null after a
     * warning when the callback is not a View.
     */
    constructor(callback: Drawable.Callback) {
        kind = 4
        group = MutablePair<String>()
        artifact = HashMap<String, Typeface>()
        major = HashMap<String, String>()
        patch = ".ttf"
        if (callback !is View) {
            Logs.warning("LottieDrawable must be inside of a view for images to work.")
            minor = null
        } else {
            minor = callback.context.assets
        }
    }

    /**
     * Null parts become the "UNAVAILABLE" marker, which toString leaves out.
     */
    constructor(artifact: String?, version: String?, classifier: String?, loader: String?) {
        kind = 5
        this.group = "org.apache.http.client"
        this.artifact = if (artifact != null) artifact else "UNAVAILABLE"
        major = if (version != null) version else "UNAVAILABLE"
        minor = if (classifier != null) classifier else "UNAVAILABLE"
        patch = if (loader != null) loader else "UNAVAILABLE"
    }

    /**
     * Sums artifact, major, minor and patch (group is not included), then truncates toward zero to
     * two decimals. For example, 1.005+2+0+0 gives 3.00 and -1.239 gives -1.23.
     */
    fun total(): BigDecimal {
        var add: BigDecimal = artifact as BigDecimal
        add = add.add(major as BigDecimal)
        return add.add(minor as BigDecimal).add(patch as BigDecimal)
            .setScale(2, RoundingMode.DOWN)
    }

    override fun onItemClick(view: View, font: String?, position: Int) {
        // group wraps the list of display names and major wraps the list of values. artifact
        // receives the chosen position, and minor receives the chosen value.
        val id = group as Ref.ObjectRef<*>
        val fontNames = id.element as ArrayList<*>
        (artifact as Ref.IntRef).element = position
        @Suppress("UNCHECKED_CAST")
        val version = minor as Ref.ObjectRef<Any?>
        // Out-of-range positions leave the previously chosen value in place.
        if (position >= 0 && position < ((major as Ref.ObjectRef<*>).element as ArrayList<*>).size) {
            version.element = ((major as Ref.ObjectRef<*>).element as ArrayList<*>)[position]
        }
        // A null choice shows the all-currency string resource. Otherwise the display name at that
        // position is shown.
        if (version.element == null) {
            (patch as TextView).setText(R.string.all_currency)
        } else (patch as TextView)
            .setText((id.element as ArrayList<*>)[position] as CharSequence?)
    }

    override fun toString(): String {
        when (kind) {
            5 -> {
                // For example, artifact "httpclient", version "4.5", classifier unavailable and
                // loader "cl" give "VersionInfo(org.apache.http.client:httpclient:4.5)@cl".
                var output = "VersionInfo(" + group + ':' + artifact
                if ("UNAVAILABLE" != major) output += ":" + major
                if ("UNAVAILABLE" != minor) output += ":" + minor
                output += ")"

                return if ("UNAVAILABLE" != patch) output + '@' + patch else output
            }
            else -> return super.toString()
        }
    }
}
