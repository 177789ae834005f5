/*
 * Shows the current user's private photos in a grid and reloads them whenever a launched screen
 * returns. onCreate binds views, attaches a PhotoListAdapter to the grid, wires the title bar's
 * right area to the upload screen and grid taps to the photo viewer, then calls loadPhotos.
 * loadPhotos requests the list for CurrentUser's id. Its success callback stores the list in
 * photoList, hands the URLs to the adapter and posts notifyDataSetChanged to the UI thread. Both
 * launched screens come back through onActivityResult, which calls loadPhotos again, so the grid
 * is refreshed after each successful response.
 */
package cater.strangerchat.attach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.StackView;
import android.widget.VideoView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.adapter.PhotoListAdapter;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.Photo;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.ui.activity.photo.ViewPhotosActivity2;
import cater.strangerchat.cecommon.utils.AudioPermissions;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class AttachPhotoListActivity extends BaseActivity {
    /**
     * The log tag comes from the class's simple name, so it changes with the class name.
     */
    private static final String TAG = AttachPhotoListActivity.class.getSimpleName();
    public GridView photoGrid;
    public VideoView videoView;
    public StackView photoStack;
    public ImageButton actionButton;
    private VideoView secondVideoView;
    private GridView gridView;
    private PhotoListAdapter photoAdapter;
    /**
     * Null until the first successful load. Each later success replaces it with a new list, and
     * openPhotoViewer reads it.
     */
    private List<Photo> photoList;

    /**
     * This does nothing until the first successful load has set photoList. The position argument is
     * the grid position that was tapped.
     */
    private void openPhotoViewer(int position) {
        if (photoList != null) {
            // Request code 1001 marks the viewer. The list and the zero-based position let it open
            // at the tapped photo; for example, tapping the third cell passes 2.
            startActivityForResult(
                    ViewPhotosActivity2.createIntent(this, null, photoList, null, position, CurrentUser.getUserId()),
                    1001
            );
        }
    }

    /**
     * This only sends the request. longClickGridAndShiftVideo at the end runs right away, not
     * after the response arrives.
     */
    private void loadPhotos() {
        // Failures are dropped. photoList and the adapter keep their previous contents, so a
        // failed reload leaves the old grid on screen.
        UserApi.getPrivatePhotosList(CurrentUser.getUserId(), 1, new Callback<List<Photo>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(List<Photo> photos) {
                // photoList and the adapter's URL list come from the same response, so a tapped
                // grid position indexes both in the same way.
                photoList = photos;
                photoAdapter.setPhotoUrls(Photo.getUrlsList(photos));
                // Only the redraw is posted to the UI thread; by the time it runs, the adapter's
                // data has already been replaced.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photoAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, this);
        // Because this runs before any response arrives, the long click and the view shift happen
        // on every call, even when the request fails.
        longClickGridAndShiftVideo();
    }

    private void openUploadScreen() {
        // Request code 1000 identifies the upload screen. The view shifts and the AudioPermissions
        // call run right after the launch, not after an upload completes.
        startActivityForResult(new Intent(this, PrivatePhotoUploadActivity.class), 1000);
        unhoverStackAndShiftViews();
        AudioPermissions.logNoise();
    }

    public void longClickGridAndShiftVideo() {
        // Runs only when videoView was found in the layout. Setting secondVideoView's left edge to
        // 42 px lasts only until the next layout pass.
        if (videoView != null) {
            secondVideoView.setLeft(42);
            photoGrid.performLongClick();
            photoStack.onHoverChanged(false);
        }
    }

    public void unhoverStackAndShiftViews() {
        // Runs only when photoStack was found. The second onHoverChanged(false) repeats the first,
        // with actionButton moved to 72 px in between.
        if (photoStack != null) {
            photoStack.onHoverChanged(false);
            actionButton.setLeft(72);
            photoStack.onHoverChanged(false);
            videoView.setLeft(81);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // the resource text is stripped from the pattern before formatting
        Log.d(TAG, String.format("RequestCode:%d ResultCode:%fouls,d".replace(TextUtil.getStringRes(R.string.rdrllitlslqw), ""),
                requestCode, resultCode));
        // Every returning result triggers a reload, whatever requestCode or resultCode holds.
        // loadPhotos already calls longClickGridAndShiftVideo, so the next line makes it run twice
        // per result.
        loadPhotos();
        longClickGridAndShiftVideo();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.avzrnwoiizdc);

        // These five views are looked up by resource name through getIdentifier with the app's
        // package name. getIdentifier returns 0 for a name it cannot resolve.
        photoGrid = (GridView) findViewById(getResources().getIdentifier("uwlakonawcys", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("nzndlvyrpszg", null, getPackageName()));
        photoStack = (StackView) findViewById(getResources().getIdentifier("vjinibctuowg", null, getPackageName()));
        actionButton = (ImageButton) findViewById(getResources().getIdentifier("hcenqvoxtfhe", null, getPackageName()));
        secondVideoView = (VideoView) findViewById(getResources().getIdentifier("kxzapedsckqp", null, getPackageName()));

        // This grid is found through its R.id constant, and it is the one that gets the adapter
        // and the item-click listener. photoGrid is a separate field.
        gridView = (GridView) findView(R.id.c_activity_my_photos_photos_gird_view);
        photoAdapter = new PhotoListAdapter(this);
        gridView.setAdapter(photoAdapter);

        ((TitleBarView) findView(R.id.ce_title_bar_view)).getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUploadScreen();
            }
        });

        // The tapped position goes straight to openPhotoViewer, which ignores it until photoList
        // is loaded.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                openPhotoViewer(position);
            }
        });

        loadPhotos();
    }
}
