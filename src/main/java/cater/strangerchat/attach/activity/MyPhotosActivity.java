/*
 * Shows the current user's posts in a grid, opens a tapped post in a photo viewer, and starts a
 * text-posting screen from the title bar's right area. loadPhotoList fetches the list, keeps it in
 * photoList and hands it to PhotoGridAdapter, then refreshes the grid on the UI thread. The viewer
 * returns with request code 1 and the posting screen with 1000, and onActivityResult reloads the
 * list for both so new or changed posts appear. Some extra views are looked up by resource name,
 * and each helper checks one field for null before touching them.
 */
package cater.strangerchat.attach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.UserPost;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ShowApi;
import cater.strangerchat.cecommon.ui.activity.photo.ViewPhotosActivity2;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class MyPhotosActivity extends BaseActivity {

    /**
     * Log tag used when onActivityResult logs the request and result codes.
     */
    private static final String TAG = MyPhotosActivity.class
            .getSimpleName();
    private GridView myShowGrid;
    private PhotoGridAdapter adapter;
    /**
     * Last list delivered by the server. It stays null until the first fetch succeeds, and
     * openPhoto checks for that.
     */
    private List<UserPost> photoList;

    public Button actionButton;

    private GridView photoGrid;
    public TextView hintText;
    private ImageButton addButton;
    private ScrollView scrollView;

    /**
     * Grid adapter that keeps the list reference passed to setPhotos rather than building its own.
     */
    class PhotoGridAdapter extends BaseAdapter {

        private Context context;
        private List<UserPost> photos;
        private Activity activity;

        public PhotoGridAdapter(Activity activity) {
            this.activity = activity;
            // Item views are inflated with the application context, not the activity.
            this.context = activity.getApplicationContext();
        }

        public UserPost getPhoto(int position) {
            return photos.get(position);
        }

        public void setPhotos(List<UserPost> photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            // Before setPhotos runs, the grid reports zero items instead of failing on a null
            // list.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Object getItem(int position) {
            return getPhoto(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so an id points at whatever post sits at that
            // index after a reload.
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled item view when the grid offers one, and inflates a new one only
            // otherwise.
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.grnddjwulcer, null);
            }

            ImageView photoImageView = (ImageView) convertView
                    .findViewById(R.id.c_inflater_my_body_show_item_photo);
            ImageView recordingView = (ImageView) convertView
                    .findViewById(R.id.c_inflater_my_body_show_item_recording);

            UserPost photo = photos.get(position);

            // When TextUtil.isEmpty reports no recording URL, the badge is made INVISIBLE rather
            // than GONE, so it keeps its space in the item layout.
            if (TextUtil.isEmpty(photo.RecordingUrl)) {
                recordingView.setVisibility(View.INVISIBLE);
            } else {
                recordingView.setVisibility(View.VISIBLE);
            }

            // The icon is shown by URL through the shared ImageLoader instance with the plain
            // display options.
            ImageLoader.getInstance().displayImage(photo.PhotoUrlIcon,
                    photoImageView, ImageOptions.plainOptions);

            return convertView;
        }
    }

    /**
     * Opens the whole list in the viewer starting at the tapped post. For example, position 3 of
     * 10 shows the fourth post first. Taps before the first successful fetch do nothing.
     */
    private void openPhoto(int position) {
        if (photoList != null) {
            startActivityForResult(ViewPhotosActivity2.createIntent(this,
                    photoList, null, null, position, CurrentUser.getUserId()), 1);
        }
    }

    private void loadPhotoList() {

        // onSuccess stores the list, passes it to the adapter and posts notifyDataSetChanged to
        // the UI thread. A failed fetch leaves the previous list on screen.
        ShowApi.fetchShowList(CurrentUser.getUserId(), 1, new Callback<List<UserPost>>() {
            @Override
            public void onFailure(Request request, Response response, Exception error) {

            }

            @Override
            public void onSuccess(List<UserPost> data) {
                photoList = data;
                adapter.setPhotos(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, this);

        // Runs as soon as the request is sent, not after it completes.
        checkAddButton();
    }

    /**
     * Starts the posting screen with request code 1000. The grid offset and the hint are applied
     * as it launches.
     */
    private void startUpload() {
        Intent intent = new Intent(this, DeliverTextActivity.class);
        setGridLeft();
        startActivityForResult(intent, 1000);
        showHintText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.huqhrhzbjnow);

        // These views are found by resource name at run time. getIdentifier returns 0 for a name
        // it cannot resolve, and findViewById then yields null, which is why the helpers check
        // before use.
        photoGrid = (GridView) findViewById(getResources().getIdentifier("cmiakgosmwjd", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("alnfmjgbuxmc", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("wieewxzjbeyu", null, getPackageName()));
        hintText = (TextView) findViewById(getResources().getIdentifier("oerrfeqadter", null, getPackageName()));
        addButton = (ImageButton) findViewById(getResources().getIdentifier("gdwjqpvcbfcc", null, getPackageName()));

        myShowGrid = (GridView) findView(R.id.c_activity_my_body_shows_gird_view);
        TitleBarView titleBarView = (TitleBarView) findView(R.id.ce_title_bar_view);

        titleBarView.getRightAreaView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startUpload();
                    }
                }
        );

        // The adapter is created before loadPhotoList runs, so the success callback never sees a
        // null adapter.
        adapter = new PhotoGridAdapter(this);
        myShowGrid.setAdapter(adapter);

        // The first fetch starts on create, and each later fetch comes from onActivityResult.
        loadPhotoList();

        myShowGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        openPhoto(position);
                    }
                });

    }

    public void checkAddButton() {
        if (addButton != null) {
        }
    }

    /**
     * Hides the grid but keeps its space, shows the hint, and sets the action button's alpha to
     * 0.42, which leaves it 42 percent opaque.
     */
    public void hideGridAndShowHint() {
        if (addButton != null) {
            photoGrid.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.VISIBLE);
            actionButton.setAlpha(0.42f);
        }
    }

    public void showHintText() {
        if (hintText != null) {
            photoGrid.setBackgroundColor(0x21);
            hintText.setVisibility(View.VISIBLE);
            addButton.animate();
        }
    }

    public void setGridLeft() {
        if (photoGrid != null) {
            // setLeft moves the grid's left edge to 72 pixels directly, and a later layout pass
            // can reposition it.
            photoGrid.setLeft(72);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returned result, including cancelled ones, before the request code is
        // examined.
        hideGridAndShowHint();
        // The format text is built by removing a string resource's text from the literal, and then
        // the request and result codes fill its placeholders.
        Log.d(TAG,
                String.format("RequestCode:%weekd ResultCode:%d".replace(TextUtil.getStringRes(R.string.tvuztjutosqg), ""),
                        requestCode, resultCode));
        setGridLeft();
        // Both known request codes reload the list whatever the result code, so a cancelled viewer
        // or posting screen still triggers a fetch. Other codes cause no reload.
        switch (requestCode) {
            case 1:
                loadPhotoList();
                break;
            case 1000:
                loadPhotoList();
                break;
            default:
                break;
        }
    }
}
