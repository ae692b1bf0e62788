/*
 * Binds a PeriodItem to a filter row. It sets the title, marks it selected and colours its
 * background by selection.
 */
package com.solvilin.client.view.periodFilter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.PeriodItem

/** A row of the period filter: the period's title, coloured when selected. */
class PeriodViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Throws at construction if the layout lacks periodTitle.
     */
    private val periodTitle: TextView = ViewCompat.requireViewById(view, R.id.periodTitle)

    fun bind(item: PeriodItem, isSelected: Boolean, onClick: () -> Unit) {
        periodTitle.text = item.title
        periodTitle.isSelected = isSelected
        periodTitle.setBackgroundColor(
            ContextCompat.getColor(itemView.context, if (isSelected) R.color.periodSelected else R.color.periodUnselected)
        )
        // Replaced on every bind, so a recycled row calls only its current onClick.
        itemView.setOnClickListener { onClick() }
    }
}
