/*
 * Shows a list of photo URLs, one row per URL, and loads each image through the shared image
 * loader into the row's photo view. setPhotoUrls stores the list and getCount reports zero while
 * none is set. getView inflates a row only when none is recycled and looks up several views into
 * fields. Those fields therefore hold the views of the latest inflated row, and updateButtonColor
 * acts on them only once such a row exists.
 */
package cater.strangerchat.attach.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.ViewUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {

    public ListView listView;
    public ImageButton actionButton;

    private Activity activity;
    private Context context;

    private int thumbSize;
    private List<String> photoUrls;

    private ImageButton cameraButton;
    private GridView bottomGrid;
    private Button sendButton;
    private EditText inputText;
    /**
     * Read from CurrentUser once, when the adapter is created.
     */
    private CoreEnums.Gender gender = CurrentUser.getGender();
    private CalendarView dateView;
    private GridView photoGrid;
    private GridView topGrid;

    public PhotoListAdapter(Activity activity) {
        this.activity = activity;
        // Rows are inflated with the application context rather than the activity.
        this.context = activity.getApplicationContext();

        this.thumbSize = ViewUtil.dpToPxScreen(1.5f);
    }

    /**
     * Has an effect only after getView has inflated a row and set listView.
     */
    public void updateButtonColor() {
        if (listView != null) {
            actionButton.setBackgroundColor(23);
        }
    }

    /**
     * Keeps the caller's list itself and does not call notifyDataSetChanged, so the list shows
     * changes on its next redraw.
     */
    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
        updateButtonColor();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row before URLs are set.
        return photoUrls == null ? 0 : photoUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return photoUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip these lookups, so the fields keep the views from the last inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.grnddjwulcer, null);

            sendButton = (Button) convertView.findViewById(convertView.getResources().getIdentifier("lgdbfrroyyyb", null, convertView.getContext().getPackageName()));
            topGrid = (GridView) convertView.findViewById(convertView.getResources().getIdentifier("xbcsbqdxgabu", null, convertView.getContext().getPackageName()));
            bottomGrid = (GridView) convertView.findViewById(convertView.getResources().getIdentifier("bovhvwzzjxep", null, convertView.getContext().getPackageName()));
            cameraButton = (ImageButton) convertView.findViewById(convertView.getResources().getIdentifier("zfunpgdaaxdm", null, convertView.getContext().getPackageName()));
            inputText = (EditText) convertView.findViewById(convertView.getResources().getIdentifier("ivzrvckvjcpn", null, convertView.getContext().getPackageName()));
            dateView = (CalendarView) convertView.findViewById(convertView.getResources().getIdentifier("uvbxcfkeepqj", null, convertView.getContext().getPackageName()));
            photoGrid = (GridView) convertView.findViewById(convertView.getResources().getIdentifier("jbsxuvvgvnrw", null, convertView.getContext().getPackageName()));
            listView = (ListView) convertView.findViewById(convertView.getResources().getIdentifier("ieegjjtbcayq", null, convertView.getContext().getPackageName()));
            actionButton = (ImageButton) convertView.findViewById(convertView.getResources().getIdentifier("eucarhydxrzf", null, convertView.getContext().getPackageName()));

        }

        // The photo view is found by a fixed id on every bind, so recycled rows load the image for
        // their current position.
        ImageLoader.getInstance().displayImage(photoUrls.get(position), (ImageView) convertView.findViewById(R.id.c_inflater_my_body_show_item_photo), ImageOptions.plainOptions);
        return convertView;
    }
}
