// Stand-in for the outside image picker fragment me.nereo.multi_image_selector.MultiImageSelectorFragment (not served by any registry).
package me.nereo.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.nereo.multi_image_selector.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the device's images, newest first, after a camera tile when the "show_camera"
 * argument is set (on the "CAMERA_BACKGROUND" drawable, if given). It picks one image at a time,
 * so "max_select_count" and "select_count_mode" change nothing. The host activity implements
 * Callback and PreviewCallback. A tap on an image selects it
 * (onImageSelected), or, with the "single_select" argument, hands its path on at once
 * (onSingleImageSelected); a second tap on the selected image clears the selection
 * (onImageUnselected). A long press asks to preview the images from there (onPreview). The
 * camera tile takes a photo and hands its file on (onCameraShot).
 */
public class MultiImageSelectorFragment extends Fragment {

    /** Receives what the user picks. */
    public interface Callback {
        /** An image was selected. */
        void onImageSelected(Image image);

        /** An image was chosen to be used as it is. */
        void onSingleImageSelected(String imagePath);

        /** The camera took a photo into this file. */
        void onCameraShot(File imageFile);

        /** The selection was cleared. */
        void onImageUnselected();
    }

    /**
     * Receives the preview requests and the folder being shown. This picker shows all images as
     * one list, so it names no folder (null) and does not change folder or title.
     */
    public interface PreviewCallback {
        /** Asks to preview the images, starting at position. */
        void onPreview(int position, String folderPath, List<Image> images);

        /** The folder shown changed. */
        void onFolderChanged(String folderPath);

        /** The title of what is shown changed. */
        void onTitleChanged(String title);
    }

    private static final int REQUEST_CAMERA = 100;

    private final List<Image> images = new ArrayList<Image>();
    private ImageGridAdapter gridAdapter;
    private int selected = -1;
    private Uri cameraUri;
    private Callback pickCallback;
    private PreviewCallback previewCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pickCallback = (Callback) context;
        previewCallback = (PreviewCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        gridAdapter = new ImageGridAdapter();
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellTapped(position);
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - cameraCells();
                if (index < 0) {
                    return false;
                }
                previewCallback.onPreview(index, null, new ArrayList<Image>(images));
                return true;
            }
        });
        loadImages();
        return grid;
    }

    /** Reads the device's images again and clears the selection. */
    public void refresh() {
        loadImages();
        if (selected >= 0) {
            selected = -1;
            gridAdapter.notifyDataSetChanged();
            pickCallback.onImageUnselected();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        String path = null;
        if (resultCode == Activity.RESULT_OK) {
            Cursor cursor = getActivity().getContentResolver().query(cameraUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (path != null) {
            pickCallback.onCameraShot(new File(path));
        } else {
            // No photo was taken: drop the empty entry made for it.
            getActivity().getContentResolver().delete(cameraUri, null, null);
        }
        cameraUri = null;
    }

    private int cameraCells() {
        Bundle args = getArguments();
        return args != null && args.getBoolean("show_camera", false) ? 1 : 0;
    }

    private void onCellTapped(int position) {
        int index = position - cameraCells();
        if (index < 0) {
            // The camera writes into a new media store entry, whose file is then handed on.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, REQUEST_CAMERA);
            return;
        }
        Image image = images.get(index);
        Bundle args = getArguments();
        if (args != null && args.getBoolean("single_select", false)) {
            pickCallback.onSingleImageSelected(image.path);
            return;
        }
        if (selected == index) {
            selected = -1;
            gridAdapter.notifyDataSetChanged();
            pickCallback.onImageUnselected();
        } else {
            selected = index;
            gridAdapter.notifyDataSetChanged();
            pickCallback.onImageSelected(image);
        }
    }

    /** Lists the images of the device, newest first; none until storage may be read. */
    private void loadImages() {
        images.clear();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = getActivity().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    images.add(new Image(cursor.getString(0)));
                }
                cursor.close();
            }
        }
        if (selected >= images.size()) {
            selected = -1;
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cameraCells() + images.size();
        }

        @Override
        public Object getItem(int position) {
            int index = position - cameraCells();
            return index < 0 ? null : images.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new SquareImageView(parent.getContext());
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            int index = position - cameraCells();
            if (index < 0) {
                ImageLoader.getInstance().cancelDisplayTask(cell);
                cell.setImageResource(android.R.drawable.ic_menu_camera);
                int background = getArguments().getInt("CAMERA_BACKGROUND", 0);
                if (background != 0) {
                    cell.setBackgroundResource(background);
                } else {
                    cell.setBackgroundColor(Color.DKGRAY);
                }
                cell.setPadding(0, 0, 0, 0);
                return cell;
            }
            ImageLoader.getInstance().displayImage(Uri.fromFile(new File(images.get(index).path)).toString(), cell);
            // The selected image gets a coloured frame.
            int frame = index == selected ? Math.round(4 * parent.getResources().getDisplayMetrics().density) : 0;
            cell.setPadding(frame, frame, frame, frame);
            cell.setBackgroundColor(index == selected ? Color.rgb(0x33, 0x99, 0xFF) : Color.TRANSPARENT);
            return cell;
        }
    }

    /** A grid cell as tall as it is wide. */
    private static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
