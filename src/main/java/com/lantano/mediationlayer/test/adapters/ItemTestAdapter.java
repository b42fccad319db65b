/*
 * Binds test items, one per ad network, to list rows showing the network's name, version,
 * availability and dashboard state, plus buttons for each ad format and for fetching. Rows are
 * filled from the adapter's own list. update replaces that list wholesale and setItemFetchable
 * changes its items in place; both then call notifyDataSetChanged so the list view rebinds. Button
 * clicks go to one OnItemClickListener as the row position, a TYPE_ constant for the format and
 * the item's premium flag.
 */
package com.lantano.mediationlayer.test.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantano.mediationlayer.R;
import com.lantano.mediationlayer.test.models.ItemTest;
import com.lantano.mediationlayer.utils.PreConditions;

import java.util.ArrayList;
import java.util.List;

public class ItemTestAdapter extends ArrayAdapter<ItemTest> {
    /**
     * Format codes passed to onNetworkClick, where the receiver maps them back to ad formats, so
     * the four values must stay distinct.
     */
    public static final int TYPE_BANNER = 1001;
    public static final int TYPE_INTERSTITIAL = 1002;
    public static final int TYPE_VIDEO = 1003;
    public static final int TYPE_REWARDED = 1004;

    /**
     * Backing list read by getCount and getView. It starts empty and is filled only by update; the
     * list given to the constructor goes only to the ArrayAdapter superclass.
     */
    private final List<ItemTest> list = new ArrayList<>();
    private final OnItemClickListener onItemClickListener;

    public ItemTestAdapter(final Context context,
                           final List<ItemTest> list, OnItemClickListener onItemClickListener) {
        // Resource id 0 gives ArrayAdapter no default row layout; getView inflates its own.
        super(context, 0, list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ItemTest itemTest = list.get(position);

        ViewHolder viewHolder;
        // View-holder pattern: a new row is inflated and its children looked up once, and the
        // holder is stored as the view's tag. A recycled row reuses that holder, so every field
        // below must be set on each bind to overwrite state left by the previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_test, parent,
                    false);

            viewHolder = new ViewHolder();
            viewHolder.layoutTypes = convertView.findViewById(R.id.layout_types);
            viewHolder.layoutToolbox = convertView.findViewById(R.id.layout_toolbox);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.version = convertView.findViewById(R.id.version);
            viewHolder.available = convertView.findViewById(R.id.available);
            viewHolder.dashboardInfo = convertView.findViewById(R.id.dashboardInfo);
            viewHolder.premium = convertView.findViewById(R.id.premium);
            viewHolder.banner = convertView.findViewById(R.id.banner);
            viewHolder.interstitial = convertView.findViewById(R.id.interstitial);
            viewHolder.video = convertView.findViewById(R.id.video);
            viewHolder.rewarded = convertView.findViewById(R.id.rewarded);
            viewHolder.fetch = convertView.findViewById(R.id.fetch);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(itemTest.getHumanReadableName());

        viewHolder.version.setText(itemTest.getVersion());
        // An empty or null version uses GONE, so the text takes up no space in the row.
        viewHolder.version.setVisibility(isVisibleOrGone(
                !PreConditions.isEmptyOrNull(itemTest.getVersion())));

        viewHolder.available.setBackgroundColor(getContext().getResources().getColor(
                itemTest.isAvailable() ? R.color.color_yes : R.color.color_no));

        // Before the item is initialised, the dashboard cell keeps the layout's grey, also in a
        // recycled row.
        if (itemTest.isInit()) {
            viewHolder.dashboardInfo.setBackgroundColor(
                    getContext().getResources().getColor(
                            itemTest.isHasDashboardInfo()
                                    ? R.color.color_yes : R.color.color_no));
        } else {
            viewHolder.dashboardInfo.setBackgroundColor(getContext().getResources().getColor(R.color.background_grey));
        }

        viewHolder.premium.setVisibility(isVisibleOrGone(
                itemTest.isPremium()));

        // The fetch button is enabled only while the item's fetching flag is set.
        // setItemFetchable sets that flag for all items at once.
        viewHolder.fetch.setEnabled(itemTest.isFetching());

        // The format row and the toolbox appear only for networks that are both available and have
        // dashboard info; otherwise GONE removes them from the layout.
        viewHolder.layoutTypes.setVisibility(isVisibleOrGone(
                itemTest.isAvailable() && itemTest.isHasDashboardInfo()));
        viewHolder.layoutToolbox.setVisibility(isVisibleOrGone(
                itemTest.isAvailable() && itemTest.isHasDashboardInfo()));

        // Format buttons use INVISIBLE rather than GONE, so an unsupported format keeps its slot
        // and the other buttons do not shift. A supported format that has not loaded stays visible
        // but disabled.
        viewHolder.banner.setVisibility(isVisibleOrInvisible(
                itemTest.isHasBanner()));
        viewHolder.interstitial.setVisibility(isVisibleOrInvisible(
                itemTest.isHasInterstitial()));
        viewHolder.video.setVisibility(isVisibleOrInvisible(
                itemTest.isHasVideo()));
        viewHolder.rewarded.setVisibility(isVisibleOrInvisible(
                itemTest.isHasRewarded()));

        viewHolder.banner.setEnabled(itemTest.isLoadedBanner());
        viewHolder.interstitial.setEnabled(itemTest.isLoadedInterstitial());
        viewHolder.video.setEnabled(itemTest.isLoadedVideo());
        viewHolder.rewarded.setEnabled(itemTest.isLoadedRewarded());

        // Listeners are replaced on every bind and capture this call's position and item, so a
        // recycled row never reports the item it showed before.
        viewHolder.banner.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onNetworkClick(position, TYPE_BANNER,
                                    itemTest.isPremium());
                        }
                    }
                });

        viewHolder.interstitial.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onNetworkClick(position, TYPE_INTERSTITIAL,
                                    itemTest.isPremium());
                        }
                    }
                });

        viewHolder.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNetworkClick(position, TYPE_VIDEO,
                            itemTest.isPremium());
                }
            }
        });

        viewHolder.rewarded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNetworkClick(position, TYPE_REWARDED,
                            itemTest.isPremium());
                }
            }
        });

        viewHolder.fetch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onFetchClick(position, itemTest.isPremium());
                        }
                    }
                });


        return convertView;
    }

    /**
     * Maps a flag to VISIBLE or GONE; the variant below uses INVISIBLE, which keeps the view's
     * space.
     */
    private int isVisibleOrGone(final boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    private int isVisibleOrInvisible(final boolean visible) {
        return visible ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Sets the fetching flag on every item, which getView turns into the fetch button's enabled
     * state. It then triggers a rebind so rows already on screen pick it up.
     */
    public void setItemFetchable(final boolean isFetchable) {
        for (final ItemTest itemTest : list) {
            itemTest.setFetching(isFetchable);
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the given items into the adapter's own list, so later additions or removals in the
     * caller's list are not seen until update is called again.
     */
    public void update(final List<ItemTest> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Both callbacks receive the row position within the list last passed to update, plus that
     * item's premium flag.
     */
    public interface OnItemClickListener {
        void onFetchClick(final int position, final boolean isPremiumNetwork);

        void onNetworkClick(final int position, final int type, final boolean isPremiumNetwork);
    }

    private static class ViewHolder {
        private LinearLayout layoutTypes;
        private LinearLayout layoutToolbox;
        private TextView name;
        private TextView version;
        private TextView available;
        private TextView dashboardInfo;
        private TextView premium;
        private Button banner;
        private Button interstitial;
        private Button video;
        private Button rewarded;
        private Button fetch;
    }
}
