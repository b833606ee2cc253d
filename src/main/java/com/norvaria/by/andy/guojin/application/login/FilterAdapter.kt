/*
 * Keeps the full list in data and the current matches in shown. The Filter rebuilds the matches
 * from data each time, so narrowing and widening the text both work, and every list callback reads
 * shown.
 */
package com.norvaria.by.andy.guojin.application.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

/**
 * Drop-down of an AutoCompleteTextView: offers the items that contain the typed text; with no
 * text typed, all of them.
 */
class FilterAdapter(private val context: Context, private val data: List<String>) : BaseAdapter(), Filterable {
    private var shown: List<String> = data

    override fun getCount() = shown.size

    override fun getItem(position: Int) = shown[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses convertView when given one. The cast works because the root view of
        // simple_dropdown_item_1line is a TextView.
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false)
        (view as TextView).text = shown[position]
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // contains is case-sensitive. For data ["Abc", "xbc"], typing "bc" matches both
            // entries and typing "ab" matches neither.
            val matches = if (constraint.isNullOrEmpty()) ArrayList(data) else data.filter { it.contains(constraint) }
            return FilterResults().apply { values = matches; count = matches.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Filter calls this on the UI thread, so shown changes in step with the list's redraw.
            shown = results.values as List<String>
            notifyDataSetChanged()
        }
    }
}
