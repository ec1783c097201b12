package abcde.known.unknown.who

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.velvera.session.module.ui.earning.model.SessionLibMilestone
import java.util.concurrent.TimeUnit

/**
 * The day's milestones: each shows its hours and reward, checked once claimed; one reached by
 * today's focused time but not claimed yet is shown as reached.
 */
class MilestoneAdapter(var milestones: List<SessionLibMilestone>) : RecyclerView.Adapter<MilestoneAdapter.Holder>() {
    var focusedTimeInSecToday: Long = 0

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = milestones.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(CheckedTextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val milestone = milestones[position]
        val reached = milestone.durationToCompleteMilestone <= focusedTimeInSecToday
        val hours = TimeUnit.SECONDS.toMinutes(milestone.durationToCompleteMilestone) / 60.0
        holder.view.text = "%.1fh $%s".format(hours, milestone.rewardForMilestoneInUSD.orEmpty())
        holder.view.isChecked = milestone.milestoneCompleted
        holder.view.isActivated = reached
    }
}
