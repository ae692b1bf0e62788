/*
 * One option of the period filter, shown by PeriodViewHolder.
 */
package com.solvilin.client.data.response

data class PeriodItem(val title: String)
