/*
 * Feeds a RecyclerView from a list of DoubleRevenueFeature items, choosing per position between a
 * large and a normal row layout. getItemViewType picks the type code, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills title, subtitle, description, icon and button
 * from the item. Both holders look up their views by resource name when they are built, and
 * binding skips any text view or button that came back null. Button taps go through
 * setSafeOnClickListener to the onItemClick callback given to the constructor.
 */
package com.velvera.session.module.ui.doublerevenue;

import abcde.known.unknown.who.DoubleRevenueFeature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvera.session.module.R;
import com.velvera.session.module.shared.extension.SessionLibExtensionFuncationsKt;
import com.velvera.session.module.ui.doublerevenue.model.DoubleRevenueViewType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DoubleRevenueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for isActive checks in getItemViewType and for text in normal rows.
     */
    public final Context context;
    /**
     * Held as passed; count, type and bind all read it directly, so changing its contents needs
     * the usual RecyclerView notify call.
     */
    public final List<DoubleRevenueFeature> dataList;
    public final Function1<DoubleRevenueFeature, Unit> onItemClick;

    /**
     * The list must hold only DoubleRevenueFeature items, since every get result is used as that
     * type.
     */
    public DoubleRevenueAdapter(FragmentActivity context, List mDataList, Function1<DoubleRevenueFeature, Unit> onItemClick) {
        this.context = context;
        this.dataList = mDataList;
        this.onItemClick = onItemClick;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.dataList.size();
    }

    // 1 selects the large layout, 0 the normal one
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        DoubleRevenueFeature item = this.dataList.get(position);
        // Only an inactive LARGE item gets type 1; for example, a LARGE item whose isActive
        // returns true falls back to 0 and is drawn as a normal row.
        if (item.getViewType() != DoubleRevenueViewType.LARGE || item.isActive(this.context)) {
            return 0;
        }
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DoubleRevenueFeature item = this.dataList.get(position);
        if (holder instanceof ViewHolderLarge) {
            ViewHolderLarge largeHolder = (ViewHolderLarge) holder;
            // Each view can be null when the layout has no view under the looked-up id, so every
            // write is guarded.
            if (largeHolder.titleView != null) {
                // Uses the context taken from the row view, while the normal branch uses the
                // adapter's context.
                largeHolder.titleView.setText(item.getTitle(largeHolder.context));
            }
            if (largeHolder.subTitleView != null) {
                largeHolder.subTitleView.setText(item.getSubTitle());
            }
            if (largeHolder.descriptionView != null) {
                largeHolder.descriptionView.setText(item.getDescription());
            }
            // Button extends TextView, so the same field gets both the label and the visibility.
            if (largeHolder.button != null) {
                largeHolder.button.setText(item.getButtonText(largeHolder.context));
                // The button shows only while the feature is inactive; GONE makes an active item's
                // row take no space for it.
                largeHolder.button.setVisibility(!item.isActive(largeHolder.context) ? View.VISIBLE : View.GONE);
            }
            // Runs after the text was set, hiding the subtitle when it is null or empty.
            if (largeHolder.subTitleView != null) {
                String subTitle = item.getSubTitle();
                largeHolder.subTitleView.setVisibility(subTitle != null && subTitle.length() != 0 ? View.VISIBLE : View.GONE);
            }
            item.loadIcon(largeHolder.featureIcon);
            if (largeHolder.button != null) {
                // A new listener is set on every bind, so a recycled row reports the item it now
                // shows rather than one it showed before.
                SessionLibExtensionFuncationsKt.setSafeOnClickListener(largeHolder.button, view -> { largeHolder.adapter.onItemClick.invoke(item); return Unit.INSTANCE; });
            }
            return;
        }
        // Same steps as the large branch, except that text and activity are resolved through the
        // adapter's context.
        if (holder instanceof ViewHolderNormal) {
            ViewHolderNormal normalHolder = (ViewHolderNormal) holder;
            if (normalHolder.titleView != null) {
                normalHolder.titleView.setText(item.getTitle(normalHolder.adapter.context));
            }
            if (normalHolder.subTitleView != null) {
                normalHolder.subTitleView.setText(item.getSubTitle());
            }
            if (normalHolder.descriptionView != null) {
                normalHolder.descriptionView.setText(item.getDescription());
            }
            if (normalHolder.button != null) {
                normalHolder.button.setText(item.getButtonText(normalHolder.adapter.context));
                normalHolder.button.setVisibility(!item.isActive(normalHolder.adapter.context) ? View.VISIBLE : View.GONE);
            }
            if (normalHolder.subTitleView != null) {
                String subTitle = item.getSubTitle();
                normalHolder.subTitleView.setVisibility(subTitle != null && subTitle.length() != 0 ? View.VISIBLE : View.GONE);
            }
            item.loadIcon(normalHolder.featureIcon);
            if (normalHolder.button != null) {
                SessionLibExtensionFuncationsKt.setSafeOnClickListener(normalHolder.button, view -> { normalHolder.adapter.onItemClick.invoke(item); return Unit.INSTANCE; });
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 comes from getItemViewType for inactive LARGE items; any other value inflates the
        // normal layout.
        if (viewType == 1) {
            // attachToRoot is false because RecyclerView adds the row itself, while viewGroup
            // still supplies the layout params.
            holder = new ViewHolderLarge(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_double_revenue_large, viewGroup, false));
        } else {
            holder = new ViewHolderNormal(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_double_revenue_normal, viewGroup, false));
        }
        return holder;
    }

    /**
     * Holds the large row's views, found once per holder so that binding does no lookups.
     */
    public final class ViewHolderLarge extends RecyclerView.ViewHolder {
        /**
         * Reference to the enclosing adapter, used at bind time to reach onItemClick.
         */
        final DoubleRevenueAdapter adapter = DoubleRevenueAdapter.this;
        public final Context context;
        public final AppCompatImageView featureIcon;
        public final TextView titleView;
        public final TextView subTitleView;
        public final TextView descriptionView;
        public final Button button;

        public ViewHolderLarge(View itemView) {
            super(itemView);
            // Context of the inflated row, used for the id lookups below and for item text during
            // binding.
            this.context = itemView.getContext();
            // Ids are resolved by name at runtime rather than through R.id, so these strings must
            // match the ids in both row layouts.
            this.featureIcon = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(this.context, "ivDoubleRevenueFeatureIcon"));
            this.titleView = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(this.context, "txtDoubleRevenueFeatureTitle"));
            this.subTitleView = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(this.context, "txtDoubleRevenueFeatureSubTitle"));
            this.descriptionView = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(this.context, "txtDoubleRevenueFeatureDescription"));
            this.button = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(this.context, "buttonDoubleRevenue"));
        }
    }

    /**
     * Finds the same five views as the large holder but keeps no context of its own; lookups and
     * binding use the adapter's context.
     */
    public final class ViewHolderNormal extends RecyclerView.ViewHolder {
        final DoubleRevenueAdapter adapter = DoubleRevenueAdapter.this;
        public final AppCompatImageView featureIcon;
        public final TextView titleView;
        public final TextView subTitleView;
        public final TextView descriptionView;
        public final Button button;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            this.featureIcon = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(DoubleRevenueAdapter.this.context, "ivDoubleRevenueFeatureIcon"));
            this.titleView = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(DoubleRevenueAdapter.this.context, "txtDoubleRevenueFeatureTitle"));
            this.subTitleView = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(DoubleRevenueAdapter.this.context, "txtDoubleRevenueFeatureSubTitle"));
            this.descriptionView = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(DoubleRevenueAdapter.this.context, "txtDoubleRevenueFeatureDescription"));
            this.button = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(DoubleRevenueAdapter.this.context, "buttonDoubleRevenue"));
        }
    }
}
