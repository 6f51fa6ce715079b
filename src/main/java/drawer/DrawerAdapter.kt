package drawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telreno.shifts.R

/**
 * Lists the schedules in the drawer. A tap on a row asks for it as the primary schedule; a tap on
 * its box asks to mark or unmark it as the secondary one. Either way the callback gets the row
 * with the marks asked for, and decides what is kept.
 */
class DrawerAdapter(
    var items: ArrayList<DrawerItem>,
    val callback: (DrawerItem) -> Any?
) : RecyclerView.Adapter<DrawerAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkedShift: CheckBox = view.findViewById(R.id.checked_shift)
        val name: TextView = view.findViewById(R.id.name)
        val primary: TextView = view.findViewById(R.id.primary)
        val secondary: TextView = view.findViewById(R.id.secondary)
    }

    /**
     * Replaces the rows; the caller notifies the change.
     */
    fun submitList(list: List<DrawerItem>) {
        items = ArrayList(list)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_drawer_shift, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.shiftName
        // Checked when the row is primary, secondary or both.
        holder.checkedShift.isChecked = item.primary || item.secondary
        holder.primary.visibility = if (item.primary) View.VISIBLE else View.GONE
        holder.secondary.visibility = if (item.secondary) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            callback(item.copy(primary = true, secondary = false))
        }
        // The box has already toggled when the click arrives: its new state is the mark asked for.
        holder.checkedShift.setOnClickListener {
            callback(item.copy(primary = false, secondary = holder.checkedShift.isChecked))
        }
    }
}
