package cater.strangerchat.attach.activity.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.activity.AccountSettingsActivity;
import cater.strangerchat.attach.activity.AttachPhotoListActivity;
import cater.strangerchat.attach.activity.EditProfileActivity;
import cater.strangerchat.attach.activity.MyPhotosActivity;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseFragment;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.ui.activity.profile.HeadPhotoActivity;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.ViewUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Tab of the signed-in user: avatar (a tap opens the head photo screen) and name, and the entries
 * to the own profile, photos, private photos and account settings screens.
 */
public class MeFragment extends BaseFragment {

    private ImageView avatarView;
    private TextView nameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in screen pixels, used for the margin above the avatar and the padding around the
        // name.
        int padding = ViewUtil.dpToPxScreen(16);

        avatarView = new ImageView(getActivity());
        // The avatar is a 72 dp square.
        int avatarSize = ViewUtil.dpToPxScreen(72);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        avatarParams.gravity = Gravity.CENTER_HORIZONTAL;
        avatarParams.topMargin = padding;
        avatarView.setOnClickListener(opens(HeadPhotoActivity.class));
        root.addView(avatarView, avatarParams);

        nameView = new TextView(getActivity());
        nameView.setGravity(Gravity.CENTER);
        nameView.setPadding(padding, padding, padding, padding);
        root.addView(nameView);

        // Entries appear top to bottom in this order, below the name.
        addEntry(root, R.string.me_edit_profile, EditProfileActivity.class);
        addEntry(root, R.string.me_my_photos, MyPhotosActivity.class);
        addEntry(root, R.string.me_private_photos, AttachPhotoListActivity.class);
        addEntry(root, R.string.me_settings, AccountSettingsActivity.class);
        return root;
    }

    /**
     * label is a string resource id; setText(int) looks it up.
     */
    private void addEntry(LinearLayout root, int label, final Class<?> screen) {
        TextView entry = new TextView(getActivity());
        int padding = ViewUtil.dpToPxScreen(16);
        entry.setPadding(padding, padding, padding, padding);
        entry.setText(label);
        entry.setOnClickListener(opens(screen));
        root.addView(entry);
    }

    /**
     * Each tap starts a new instance of the screen from this fragment's activity, with no flags.
     */
    private View.OnClickListener opens(final Class<?> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), screen));
            }
        };
    }

    /**
     * The profile may have changed on one of the screens opened from here, so it is shown again
     * on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        MemberDetail user = CurrentUser.getUserInfo();
        // Without user info, the name and avatar keep whatever they showed last.
        if (user != null) {
            nameView.setText(user.Name);
            // defaultAvatarOptions shows the grey placeholder for an empty icon address or a
            // failed load.
            ImageLoader.getInstance().displayImage(user.IconUrl, avatarView, ImageOptions.defaultAvatarOptions);
        }
    }
}
