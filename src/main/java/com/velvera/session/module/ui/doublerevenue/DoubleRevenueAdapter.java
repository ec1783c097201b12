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

/**
 * Lists double revenue features, using the large card only for LARGE items that are not yet active
 * and the normal card for every other item.
 */
public final class DoubleRevenueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<DoubleRevenueFeature> dataList;
    public final Function1<DoubleRevenueFeature, Unit> onItemClick;

    /**
     * The list is kept by reference, not copied, so later changes to it must be followed by a
     * notify call before RecyclerView sees them.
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
        // An active LARGE item falls back to the normal layout; the type is recomputed only when
        // the row is rebound, so a change in active state needs a notify to switch cards.
        if (item.getViewType() != DoubleRevenueViewType.LARGE || item.isActive(this.context)) {
            return 0;
        }
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DoubleRevenueFeature item = this.dataList.get(position);
        // The holder class, fixed by onCreateViewHolder from the view type, picks the branch; both
        // branches fill the same fields.
        boolean isLarge = holder instanceof ViewHolderLarge;
        // 8 is View.GONE and 0 is View.VISIBLE.
        int gone = 8;
        if (isLarge) {
            ViewHolderLarge largeHolder = (ViewHolderLarge) holder;
            TextView titleView = largeHolder.titleView;
            // Every view is null-checked because a layout may lack one of the looked-up ids.
            if (titleView != null) {
                titleView.setText(item.getTitle(largeHolder.context));
            }
            TextView subTitleView = largeHolder.subTitleView;
            if (subTitleView != null) {
                subTitleView.setText(item.getSubTitle());
            }
            TextView descriptionView = largeHolder.descriptionView;
            if (descriptionView != null) {
                descriptionView.setText(item.getDescription());
            }
            // Button extends TextView, so the same field gets both the label and, below, the
            // visibility.
            TextView buttonText = largeHolder.button;
            if (buttonText != null) {
                buttonText.setText(item.getButtonText(largeHolder.context));
            }
            View buttonView = largeHolder.button;
            if (buttonView != null) {
                // The button is shown only while the feature is inactive.
                buttonView.setVisibility(!item.isActive(largeHolder.context) ? 0 : 8);
            }
            View subTitleContainer = largeHolder.subTitleView;
            if (subTitleContainer != null) {
                String subTitle = item.getSubTitle();
                // The subtitle view is hidden when the subtitle is null or empty, so no blank line
                // is left in the card.
                subTitleContainer.setVisibility(subTitle != null && subTitle.length() != 0 ? 0 : gone);
            }
            AppCompatImageView featureIcon = largeHolder.featureIcon;
            item.loadIcon(featureIcon);
            Button button = largeHolder.button;
            if (button != null) {
                // The listener is replaced on every bind because holders are recycled; it captures
                // this row's item, not the one the holder first showed.
                SessionLibExtensionFuncationsKt.setSafeOnClickListener(button, view -> { largeHolder.adapter.onItemClick.invoke(item); return Unit.INSTANCE; });
            }
            return;
        }
        if (holder instanceof ViewHolderNormal) {
            ViewHolderNormal normalHolder = (ViewHolderNormal) holder;
            TextView titleView = normalHolder.titleView;
            if (titleView != null) {
                // The normal holder reads the adapter's context, while the large one uses its own
                // view's context.
                titleView.setText(item.getTitle(normalHolder.adapter.context));
            }
            TextView subTitleView = normalHolder.subTitleView;
            if (subTitleView != null) {
                subTitleView.setText(item.getSubTitle());
            }
            TextView descriptionView = normalHolder.descriptionView;
            if (descriptionView != null) {
                descriptionView.setText(item.getDescription());
            }
            TextView buttonText = normalHolder.button;
            if (buttonText != null) {
                buttonText.setText(item.getButtonText(normalHolder.adapter.context));
            }
            View buttonView = normalHolder.button;
            if (buttonView != null) {
                buttonView.setVisibility(!item.isActive(normalHolder.adapter.context) ? 0 : 8);
            }
            View subTitleContainer = normalHolder.subTitleView;
            if (subTitleContainer != null) {
                String subTitle = item.getSubTitle();
                subTitleContainer.setVisibility(subTitle != null && subTitle.length() != 0 ? 0 : gone);
            }
            AppCompatImageView featureIcon = normalHolder.featureIcon;
            item.loadIcon(featureIcon);
            Button button = normalHolder.button;
            if (button != null) {
                SessionLibExtensionFuncationsKt.setSafeOnClickListener(button, view -> { normalHolder.adapter.onItemClick.invoke(item); return Unit.INSTANCE; });
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // 1 must match the value getItemViewType returns for the large card.
        if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            int layoutId = R.layout.item_double_revenue_large;
            View view = inflater.inflate(layoutId, viewGroup, false);
            holder = new ViewHolderLarge(view);
        } else {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            int layoutId = R.layout.item_double_revenue_normal;
            View view = inflater.inflate(layoutId, viewGroup, false);
            holder = new ViewHolderNormal(view);
        }
        return holder;
    }

    public final class ViewHolderLarge extends RecyclerView.ViewHolder {
        /**
         * Outer adapter reference handed to the click listener built in onBindViewHolder.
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
            this.context = itemView.getContext();
            // Ids are resolved by name at runtime, so these strings must match the ids in both
            // item layouts; renaming one there leaves the field without its view.
            this.featureIcon = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(this.context, "ivDoubleRevenueFeatureIcon"));
            this.titleView = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(this.context, "txtDoubleRevenueFeatureTitle"));
            this.subTitleView = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(this.context, "txtDoubleRevenueFeatureSubTitle"));
            this.descriptionView = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(this.context, "txtDoubleRevenueFeatureDescription"));
            this.button = itemView.findViewById(SessionLibExtensionFuncationsKt.getIdByName(this.context, "buttonDoubleRevenue"));
        }
    }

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
