/*
 * Binds a click listener and a user-statistics object to a close button and a spent-time text.
 * Each setter stores its value, marks the binding dirty and asks for a rebind, and setStatistics
 * also watches the object, so changes inside it rebind through onFieldChange. executeBindings
 * applies both values at once, after clearing the dirty flag.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.BR;
import com.app.animals.hockey.R;
import com.app.animals.hockey.shared.model.UserStatistics;

/** UserStatisticsBinding over the views of layout_user_statistics; its variables reach the views in executeBindings. */
public class LayoutUserStatisticsBindingImpl extends UserStatisticsBinding {
    private boolean mDirty = true;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.txtLoading, 3);
        sViewsWithIds.put(R.id.txtSpentTime, 4);
    }

    public LayoutUserStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutUserStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of watched fields, matching the single registration slot 0 used by
        // setStatistics.
        super(bindingComponent, root, 1, (View) bindings[1], (View) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable OnClickListener clickListener) {
        this.mClickListener = clickListener;
        mDirty = true;
        requestRebind();
    }

    @Override
    public void setStatistics(@Nullable UserStatistics statistics) {
        // Registered as field 0, so the statistics' own changes rebind too.
        updateRegistration(0, statistics);
        this.mStatistics = statistics;
        mDirty = true;
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.clickListener == variableId) {
            setClickListener((OnClickListener) variable);
            return true;
        }
        if (BR.statistics == variableId) {
            setStatistics((UserStatistics) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any watched change counts, whatever its field id, so it always marks the binding dirty
        // and reports that a rebind is needed.
        mDirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // A null listener is passed on as well, which leaves the button with no click handler.
        btnClose.setOnClickListener(mClickListener);
        // formatElapsedTime reads the total as seconds, so 3725 shows as 1:02:05; with no
        // statistics set, the text keeps whatever it showed before.
        if (mStatistics != null) txtSpentTime.setText(android.text.format.DateUtils.formatElapsedTime(mStatistics.getTotalSpentSessionTime()));
    }
}
