/*
 * Looks up a tab item's child views by id once, when the holder is created, so StatusFilterAdapter
 * can restyle them on each bind without searching again. Each id must exist in the inflated item
 * view, or the non-null fields fail to initialise.
 */
package app.invoice.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import invoice.invoicemaker.estimatemaker.billingapp.R

class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val itemButton: TextView
    val itemLayout: View
    val aidView1: View
    val aidView2: View
    val aidView3: View
    val icon: ImageView

    init {
        itemButton = itemView.findViewById(R.id.item_btn)
        itemLayout = itemView.findViewById(R.id.item_layout)
        aidView1 = itemView.findViewById(R.id.aidView1)
        aidView2 = itemView.findViewById(R.id.aidView2)
        aidView3 = itemView.findViewById(R.id.aidView3)
        icon = itemView.findViewById(com.tiktok.R.id.icon)
    }
}
