/*
 * Shows the given settings in RowSettingBinding rows: each bind sets the row's setting, runs the
 * binding at once so the title is right before layout, and attaches a click handler.
 */
package abcde.known.unknown.who

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.animals.hockey.ui.settings.model.Setting

/** The settings list; a tap on a row reaches [listener] with the row's setting. */
class SettingsListAdapter(private val items: ArrayList<Setting>, private val listener: ItemActionListener) :
    RecyclerView.Adapter<SettingsListAdapter.Holder>() {

    class Holder(val binding: RowSettingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(RowSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val setting = items[position]
        holder.binding.setSetting(setting)
        holder.binding.executePendingBindings()
        // The position is read at click time, so after list changes it gives the row's current
        // place, and NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener { listener.onItemAction(it, holder.bindingAdapterPosition, 0, setting) }
    }
}
