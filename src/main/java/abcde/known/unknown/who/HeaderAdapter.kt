/*
 * Supplies one fixed row ahead of the milestone list; its bare TextView gets its text once, at
 * creation.
 */
package abcde.known.unknown.who

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The start of the milestone track: one item reading 0h. */
class HeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { text = "0h" }) {}

    /**
     * Nothing to bind, since the only row's text never changes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
