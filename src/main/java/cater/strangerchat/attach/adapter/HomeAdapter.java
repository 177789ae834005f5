/*
 * Drives a recycler list that has an ad banner header above member rows. The base adapter's header
 * and item create and bind callbacks delegate to createAdHolder and bindAd for the header and to
 * createItemHolder and bindItem for members. The ad list items decides the header: createAdHolder
 * sets adShown when items is non-null, and bindAd fills the banner only when adShown is set. The
 * close button clears both and removes the header view. A banner tap opens the VIP purchase screen
 * for that ad's level, and a member tap opens the detail screen over the whole member list.
 */
package cater.strangerchat.attach.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.StackView;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.activity.UserDetailActivity;
import cater.strangerchat.attach.activity.VipBuyActivity;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseFragment;
import cater.strangerchat.cecommon.data.AdInfo;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.utils.SayHiMessages;
import cater.strangerchat.cecommon.utils.TextUtil;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends com.diycoder.library.adapter.BaseRecyclerAdapter
        implements BGABanner.Adapter, BGABanner.Delegate {

    private static final String TAG = HomeAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private BaseFragment launcher;
    /**
     * Ads for the banner only; they are set to null when the banner is closed.
     */
    private List<AdInfo> items;

    private boolean adShown = false;
    private CalendarView calendarView;
    /**
     * These four are found only when createAdHolder inflates the banner layout and stay null
     * otherwise.
     */
    public GridView photoGrid;
    private StackView stackView;
    private CheckBox checkBox;

    public HomeAdapter(Context context,
                       RecyclerView recyclerView,
                       List<AdInfo> items) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        this.items = items;
    }

    /**
     * Returns early when createAdHolder used the layout without ads. Images and labels are built
     * in the order of items, so a banner position indexes items directly.
     */
    public void bindAd(AdHolder holder, int position) {
        if (!adShown)
            return;

        holder.banner.setAdapter(this);
        List<String> images = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (AdInfo ad : items) {
            images.add(ad.PhotoUrlIcon);
            labels.add(ad.Content);
        }
        holder.banner.setData(images, labels);
        holder.banner.setDelegate(this);

        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and list are cleared before notifying, so the header rebinds without
                // the banner; removeViewAt(0) removes the recycler's first child view.
                adShown = false;
                items = null;
                recyclerView.removeViewAt(0);
                notifyDataSetChanged();
            }
        });
    }

    public void bindItem(ItemHolder holder, final int position) {
        // Member rows get their data through getItem(position), not through the ad list.
        final MemberDetail item = (MemberDetail) getItem(position);
        ImageLoader.getInstance().displayImage(item.IconUrl, holder.iconImage, ImageOptions.placeholderOptions);
        holder.nameText.setText(item.Name);

        // 录音
        if (TextUtil.isEmpty(item.Recording)) {
            holder.recordingIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.recordingIcon.setVisibility(View.VISIBLE);
            holder.recordingIcon.setImageResource(R.drawable.jqalpjtajdey);
        }

        // 点击相片
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the full member list from getItems() with position - 1 as
                // its starting index.
                Intent intent = UserDetailActivity.newIntent(context, getItems(), position - 1);
                // Starting the screen from the fragment with request code 1 sends the result back
                // to that fragment; without one the context starts it and no result is returned.
                if (launcher != null) {
                    launcher.startActivityForResult(intent, 1);
                } else {
                    context.startActivity(intent);
                }
            }
        });
    }

    public void setLauncher(BaseFragment fragment) {
        this.launcher = fragment;
    }


    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        ImageLoader.getInstance().displayImage((String) model, (ImageView) itemView, ImageOptions.plainOptions);
    }


    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // Ads and banner images share their order, so position selects the ad whose VipAd level is
        // offered.
        AdInfo ad = items.get(position);
        Intent intent = new Intent(context, VipBuyActivity.class);
        intent.putExtra(VipBuyActivity.EXTRA_VIP_LEVELS, new int[]{ad.VipAd});
        // Called both before and after the screen starts; it has an effect only if createAdHolder
        // found the menu views.
        hideCalendarAndShowStackMenu();
        SayHiMessages.rotateEnvelopeTag();
        context.startActivity(intent);
        hideCalendarAndShowStackMenu();
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout params from the parent are not applied.
        return new ItemHolder(View.inflate(context, R.layout.nvbjtmsyuhsr, null));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAd((AdHolder) holder, position);
    }

    public AdHolder createAdHolder(ViewGroup parent, int viewType) {
        View adLayout;
        // A non-null ad list chooses the banner layout and sets adShown; otherwise the other
        // layout is used and adShown keeps its value.
        if (items != null) {
            adShown = true;
            adLayout = inflater.inflate(R.layout.qijclxzrtqvf, parent, false);

            checkBox = (CheckBox) adLayout.findViewById(adLayout.getResources().getIdentifier("xbyphifebbgm", null, adLayout.getContext().getPackageName()));
            calendarView = (CalendarView) adLayout.findViewById(adLayout.getResources().getIdentifier("jaodlzbuxlns", null, adLayout.getContext().getPackageName()));
            stackView = (StackView) adLayout.findViewById(adLayout.getResources().getIdentifier("qahjkzaxytvx", null, adLayout.getContext().getPackageName()));
            photoGrid = (GridView) adLayout.findViewById(adLayout.getResources().getIdentifier("qnietekvdcsn", null, adLayout.getContext().getPackageName()));
        } else
            adLayout = inflater.inflate(R.layout.opiojzfbrydf, parent, false);
        return new AdHolder(adLayout);
    }

    /**
     * Only photoGrid is null-checked, but calendarView and stackView are looked up together with
     * it in createAdHolder.
     */
    public void hideCalendarAndShowStackMenu() {
        if (photoGrid != null) {
            calendarView.animate();
            calendarView.setVisibility(View.INVISIBLE);
            stackView.setVisibility(View.VISIBLE);
            stackView.showContextMenu();
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createAdHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Caches a member row's name, head image and recording icon by fixed ids.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView nameText;
        private final ImageView recordingIcon;
        private final ImageView iconImage;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.ce_user_head_icon_text);
            iconImage = (ImageView) itemView.findViewById(R.id.ce_user_head_icon_image);
            recordingIcon = (ImageView) itemView.findViewById(R.id.ce_user_head_icon_recoding);
        }
    }

    /**
     * Holds the banner, its close button and the layout around them, looked up by fixed ids in the
     * header view.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {
        View adLayout;
        BGABanner banner;
        ImageView closeButton;

        public AdHolder(View itemView) {
            super(itemView);
            banner = (BGABanner) itemView.findViewById(R.id.ce_content_ad_layout_banner);
            closeButton = (ImageView) itemView.findViewById(R.id.ce_content_ad_layout_close_button);
            adLayout = itemView.findViewById(R.id.ce_content_ad_layout);
        }
    }

}
