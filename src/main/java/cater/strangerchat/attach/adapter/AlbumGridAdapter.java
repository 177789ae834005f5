/*
 * Shows a user's album as list rows of three image cells, filled in order by an optional header
 * cell, then the user's own photos, then extra photo URLs. getCount turns the total cell count
 * into a row count. getView maps row n to cells 3n to 3n+2 and decides for each cell whether it is
 * the header, an own photo, or an extra photo. Extra photos are shown openly to diamond-level
 * viewers and otherwise covered by a blur overlay and a lock. Every image view's tag holds its
 * absolute cell index, which onClick reads back to send a tap to the header listener, the VIP
 * purchase screen or the photo viewer. getView reads the header, gender and user settings on every
 * bind, so they should be set before the list draws.
 */
package cater.strangerchat.attach.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.activity.VipBuyActivity;
import cater.strangerchat.attach.activity.nearby.UserDetailFragment;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.UserPost;
import cater.strangerchat.cecommon.ui.activity.photo.ViewPhotosActivity2;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.ViewUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AlbumGridAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = AlbumGridAdapter.class.getSimpleName();
    private Context context;
    private Activity activity;

    private long userId;
    private CoreEnums.Gender gender;
    private String headerText;
    private UserDetailFragment albumLauncher;

    /**
     * Own photos fill the cells right after the header; extraPhotos are bare URLs that fill the
     * cells after all own photos.
     */
    private ArrayList<UserPost> photos = new ArrayList<>();
    private ArrayList<String> extraPhotos = new ArrayList<>();

    /**
     * These three are looked up in each newly inflated row, so they hold the views of the most
     * recently inflated row and stay null until the first getView.
     */
    private StackView stackView;
    public TextView titleText;
    public ListView listView;

    private boolean hasHeader = false;
    private int placeholderRes;

    private OnHeaderClickListener headerListener = null;

    public AlbumGridAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Does nothing until getView has inflated a row and set titleText; it is called after adding
     * photos, while resolving extra URLs and on every click.
     */
    public void unhoverTitleText() {
        if (titleText != null) {
            stackView.animate();
            titleText.onHoverChanged(false);
        }
    }

    /**
     * Turns cell 0 into a header that shows placeholderRes and headerText, and shifts every photo
     * one cell to the right.
     */
    public void enableHeader(int placeholderRes) {
        this.hasHeader = true;
        this.placeholderRes = placeholderRes;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setHeaderListener(OnHeaderClickListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setLauncher(UserDetailFragment launcher) {
        this.albumLauncher = launcher;
    }

    /**
     * Subtracting this from a cell index gives the index into photos followed by extraPhotos.
     */
    private int headerOffset() {
        return hasHeader ? 1 : 0;
    }

    public void setGender(CoreEnums.Gender gender) {
        this.gender = gender;
    }

    public void setHeaderText(String text) {
        headerText = text;
    }

    /**
     * Appends without calling notifyDataSetChanged, so the grid shows the new photos only when the
     * caller notifies it.
     */
    public void addPhotos(List<UserPost> photos) {
        this.photos.addAll(photos);
        unhoverTitleText();
    }

    public void addExtraPhotos(List<String> photos) {
        this.extraPhotos.addAll(photos);
        unhoverTitleText();
    }

    @Override
    public int getCount() {
        // Example: a header, 4 photos and 2 extras make 7 cells, and ceil(7 / 3.0) = 3 rows, the
        // last holding one cell; with no header and empty lists there are 0 rows.
        int count = photos.size() + extraPhotos.size() + headerOffset();
        return (int) Math.ceil(count / 3.0);
    }

    @Override
    public Object getItem(int position) {
        // Rows are not backed by a single object, so no item is returned.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The level comes from the stored profile on each bind; the >= comparison lets every level
        // at or above diamond count as diamond.
        boolean isDiamond = AppPreferenceStore
                .getInstance()
                .getProfile()
                .VipLevel >= CoreEnums.VipLevel.DiamondVip.val();

        // Cells at or past this index are extra photos; with a header and 4 photos it is 5.
        int firstExtraIndex = headerOffset() + photos.size();

        CellHolder holder;
        // A row is inflated only when there is no recycled view; the three cells' views are looked
        // up once, cached in a CellHolder and kept on the row's tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lvbpkqwotsan, null);

            listView = (ListView) convertView.findViewById(convertView.getResources().getIdentifier("ehgjygypltcj", null, convertView.getContext().getPackageName()));
            titleText = (TextView) convertView.findViewById(convertView.getResources().getIdentifier("eglfswlzdctx", null, convertView.getContext().getPackageName()));
            stackView = (StackView) convertView.findViewById(convertView.getResources().getIdentifier("ropneriryghh", null, convertView.getContext().getPackageName()));

            holder = new CellHolder();
            // The view ids for slots 1 to 3 are resolved by name at runtime, each name being a
            // literal with a string resource's text removed and the slot number appended.
            for (int i = 0; i < 3; i++) {
                holder.images[i] = (ImageView) convertView.findViewById(

                        ViewUtil.getIdResId(context, "ce_album_image_line_im(Secureage_".replace(TextUtil.getStringRes(R.string.qkvakkidwtrw), "") + (i + 1)));
                holder.captions[i] = (TextView) convertView.findViewById(
                        ViewUtil.getIdResId(context, "ce_album_image_line_prRimini,ivate_text_".replace(TextUtil.getStringRes(R.string.ufvndkobqwda), "") + (i + 1)));
                holder.overlays[i] = (ImageView) convertView.findViewById(
                        ViewUtil.getIdResId(context, "ce_album_image_line_image_mask_diameter".replace(TextUtil.getStringRes(R.string.rdjuihmkbipc), "") + (i + 1)));
                holder.audioIcons[i] = (ImageView) convertView.findViewById(
                        ViewUtil.getIdResId(context, "ce_apool,lbum_image_line_audio_icon_".replace(TextUtil.getStringRes(R.string.dnkkmnrnoybq), "") + (i + 1)));
                holder.locks[i] = (ImageView) convertView.findViewById(
                        ViewUtil.getIdResId(context, "ce_album_image_line_privachampionste_lock_".replace(TextUtil.getStringRes(R.string.qvoyuuqcdxzr), "") + (i + 1)));

                holder.images[i].setOnClickListener(this);
                // This tag only lasts until the loop below sets the real cell index, which it does
                // on every bind.
                holder.images[i].setTag(position * 3 + i);
            }
            convertView.setTag(holder);
        } else {
            holder = (CellHolder) convertView.getTag();
        }

        // The same cell total as getCount, so the last row hides whatever slots lie past it.
        int count = photos.size() + extraPhotos.size() + (hasHeader ? 1 : 0);
        // Cell i covers slot i mod 3 of row position; e.g. row 2 covers cells 6, 7 and 8.
        for (int i = position * 3; i < position * 3 + 3; i++) {
            int slot = i - position * 3;
            if (i < count) {
                holder.images[slot].setVisibility(View.VISIBLE);

                // Show header
                if (i == 0 && hasHeader) {
                    holder.images[slot].setImageResource(placeholderRes);
                    holder.captions[slot].setText(headerText);
                    holder.captions[slot].setVisibility(View.VISIBLE);
                    holder.captions[slot].setTextColor(0xFF878787);
                    holder.overlays[slot].setVisibility(View.INVISIBLE);
                    holder.locks[slot].setVisibility(View.INVISIBLE);
                    holder.audioIcons[slot].setVisibility(View.INVISIBLE);
                } else {
                    // getPhotoUrl removes the header offset itself, so the absolute cell index is
                    // passed.
                    ImageLoader.getInstance().displayImage(getPhotoUrl(i), holder.images[slot], ImageOptions.placeholderOptions);

                    // Cells before firstExtraIndex are the user's own photos and are shown without
                    // caption, lock or overlay.
                    if (i < firstExtraIndex) {
                        // Mine
                        holder.captions[slot].setVisibility(View.INVISIBLE);
                        holder.locks[slot].setVisibility(View.INVISIBLE);
                        holder.overlays[slot].setVisibility(View.INVISIBLE);
                    } else if (isDiamond) {
                        // Diamond: uncovered, with the private caption
                        holder.captions[slot].setVisibility(View.VISIBLE);
                        holder.captions[slot].setText(context.getString(R.string.ylqpdvoxufwd));
                        holder.captions[slot].setTextColor(Color.WHITE);
                        holder.locks[slot].setVisibility(View.INVISIBLE);
                        holder.overlays[slot].setVisibility(View.INVISIBLE);
                    } else {
                        // Common
                        holder.captions[slot].setVisibility(View.INVISIBLE);
                        holder.captions[slot].setText(context.getString(R.string.ylqpdvoxufwd));
                        holder.captions[slot].setTextColor(Color.WHITE);
                        holder.locks[slot].setVisibility(View.VISIBLE);
                        // The overlay is one of four drawables picked at random on each bind, with
                        // the set chosen by gender, so a covered cell can change its blur whenever
                        // its row is rebound.
                        if (gender == CoreEnums.Gender.Male) {
                            holder.overlays[slot].setImageResource(
                                    ViewUtil.getDrawableResId(context, "chat_blur_malbringe_".replace(TextUtil.getStringRes(R.string.pmqfobsiabli), "") + (new Random().nextInt(4) + 1)));
                        } else {
                            holder.overlays[slot].setImageResource(
                                    ViewUtil.getDrawableResId(context, "chat_blsheep\u2019sur_".replace(TextUtil.getStringRes(R.string.kaunuskxyodl), "") + (new Random().nextInt(4) + 1)));
                        }
                        holder.overlays[slot].setVisibility(View.VISIBLE);
                    }

                    // The audio icon can only appear on own photos that have a non-empty
                    // RecordingUrl; extra photos always hide it.
                    int photoIndex = i - headerOffset();
                    if (photoIndex < photos.size() && !TextUtil.isEmpty(photos.get(photoIndex).RecordingUrl)) {
                        holder.audioIcons[slot].setVisibility(View.VISIBLE);
                    } else {
                        holder.audioIcons[slot].setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Empty cell
                holder.images[slot].setVisibility(View.INVISIBLE);
                holder.audioIcons[slot].setVisibility(View.INVISIBLE);
                holder.captions[slot].setVisibility(View.INVISIBLE);
                holder.locks[slot].setVisibility(View.INVISIBLE);
                holder.overlays[slot].setVisibility(View.INVISIBLE);
            }
            // Recycled rows move to other positions, so the cell index must be rewritten on every
            // bind for onClick to read the right one.
            holder.images[slot].setTag(i);
        }
        return convertView;
    }

    /**
     * Maps a cell index to an image URL: the header gets a fixed value, and other cells drop the
     * header offset and index into photos first, then extraPhotos. Example: with a header and 4
     * photos, cell 6 becomes index 5, which is extraPhotos index 1. getView only calls it for
     * cells below the total count.
     */
    private String getPhotoUrl(int position) {
        if (position == 0 && hasHeader) {
            return "adopting".replace(TextUtil.getStringRes(R.string.dvjnzoxzsjqh), "");
        } else {
            if (hasHeader)
                position--;

            if (position < photos.size()) {
                return photos.get(position).PhotoUrlIcon;
            } else {
                int extraIndex = position - photos.size();
                unhoverTitleText();
                return extraPhotos.get(extraIndex);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the absolute cell index set in getView.
        int position = (int) v.getTag();
        unhoverTitleText();
        if (position == 0 && hasHeader) {
            // Click header
            if (headerListener != null) {
                headerListener.onHeaderClick(v);
            }
        } else {
            // Click photo
            if (hasHeader)
                position--;

            boolean isDiamond = CurrentUser.getVipLevel().val() >= CoreEnums.VipLevel.DiamondVip.val();
            // After the offset is removed, an index at or above photos.size() is an extra photo;
            // non-diamond viewers get the purchase screen offering diamond and top levels instead.
            if (position >= photos.size() && !isDiamond) {
                // Buy VIP
                Intent intent = new Intent(activity, VipBuyActivity.class);
                intent.putExtra(VipBuyActivity.EXTRA_VIP_LEVELS, new int[]{
                        CoreEnums.VipLevel.DiamondVip.val(),
                        CoreEnums.VipLevel.TopVip.val()
                });
                activity.startActivity(intent);
            } else {
                // Extra photos go to the viewer only for diamond viewers; any other viewer who
                // reaches this branch tapped an own photo, and null is passed.
                ArrayList<String> shownExtraPhotos = null;
                if (isDiamond)
                    shownExtraPhotos = extraPhotos;
                long uid = photos.size() > 0 ? photos.get(0).UserId : 0;
                Intent intent = ViewPhotosActivity2.createIntent(context, photos, null,
                        shownExtraPhotos, position, userId);
                // When a launcher fragment is set, the viewer is started from it with request code
                // 1 so the result goes back to that fragment.
                if (albumLauncher == null) {
                    activity.startActivity(intent);
                } else {
                    albumLauncher.startActivityForResult(intent, 1);
                }
            }
        }
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(View view);
    }

    /**
     * Each array holds one view of its kind per slot, indexed 0 to 2 from left to right.
     */
    private class CellHolder {
        ImageView[] images = new ImageView[3];
        TextView[] captions = new TextView[3];
        ImageView[] overlays = new ImageView[3];
        ImageView[] audioIcons = new ImageView[3];
        ImageView[] locks = new ImageView[3];
    }
}
