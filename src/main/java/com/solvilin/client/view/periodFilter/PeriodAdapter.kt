/*
 * Shows period items as a single-choice list. Each row is bound with whether its position equals
 * selectedItem, and tapping a row assigns selectedItem. The setter then reports the new index to
 * the owner's callback and redraws every row.
 */
package com.solvilin.client.view.periodFilter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.PeriodItem
import com.solvilin.client.extensions.inflate

class PeriodAdapter(
    val context: Context,
    private val items: ArrayList<PeriodItem>,
    private val onValueChanged: (Int) -> Unit
) : RecyclerView.Adapter<PeriodViewHolder>() {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PeriodItem>() {
            override fun areItemsTheSame(oldItem: PeriodItem, newItem: PeriodItem): Boolean {
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(oldItem: PeriodItem, newItem: PeriodItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Starts at 0, so the first row appears selected, but this initial value bypasses the setter
     * and onValueChanged is not called for it.
     */
    var selectedItem: Int? = 0
        set(value) {
            field = value
            // A null selection is reported to the callback as -1.
            onValueChanged(value ?: -1)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeriodViewHolder {
        return PeriodViewHolder(inflate(R.layout.filter_item, parent))
    }

    override fun onBindViewHolder(holder: PeriodViewHolder, position: Int) {
        holder.bind(items[position], selectedItem == position) {
            selectedItem = position
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
