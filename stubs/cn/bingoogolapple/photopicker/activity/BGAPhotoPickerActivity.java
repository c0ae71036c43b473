// Stand-in for BGAPhotoPicker 1.2 (bingoogolapple, not served): a grid of the device's photos to choose from (or one to take), returned as file paths; 完成 does nothing until a photo is chosen.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private File mCameraFileDir;
    private int mMaxChooseCount;
    private boolean mPauseOnScroll;
    private GridView mGrid;
    private ArrayAdapter<String> mAdapter;
    private Button mCamera;
    private Button mSubmit;
    private Uri mCameraUri;

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** Folder for the photos taken with the camera. */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            mIntent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        /** Photos shown as already chosen (may be null). */
        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /** Whether thumbnails stop loading while the grid scrolls. */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            mIntent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    /** The chosen photos' paths, from the result intent. */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCameraFileDir = (File) getIntent().getSerializableExtra(EXTRA_CAMERA_FILE_DIR);
        mMaxChooseCount = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        mPauseOnScroll = getIntent().getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        // Taking a photo is a button above the grid here, where the library's picker puts a camera
        // tile first in the grid.
        mCamera = new Button(this);
        mCamera.setText("拍照");
        mCamera.setOnClickListener(this);
        bar.addView(mCamera, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mSubmit = new Button(this);
        mSubmit.setOnClickListener(this);
        bar.addView(mSubmit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        mAdapter = new ArrayAdapter<String>(this, 0, mPhotos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                }
                // a chosen photo is shown faded
                imageView.setAlpha(mGrid.isItemChecked(position) ? 0.4f : 1f);
                Glide.with(BGAPhotoPickerActivity.this).load(new File(getItem(position))).into(imageView);
                return imageView;
            }
        };
        mGrid = new GridView(this);
        mGrid.setNumColumns(3);
        mGrid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(this);
        mGrid.setOnScrollListener(this);
        root.addView(mGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // All images on the device are listed in one grid, newest first; the library's picker also
        // lets the user switch between photo folders.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPhotos.add(cursor.getString(0));
            }
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (selected != null) {
            for (String photo : selected) {
                if (mPhotos.contains(photo)) {
                    mGrid.setItemChecked(mPhotos.indexOf(photo), true);
                }
            }
        }
        updateSubmit();
    }

    private void updateSubmit() {
        mSubmit.setText(String.format("完成(%d/%d)", mGrid.getCheckedItemCount(), mMaxChooseCount));
        // like the library's own button, 完成 is off until a photo is chosen
        mSubmit.setEnabled(mGrid.getCheckedItemCount() > 0);
    }

    /**
     * A tap on a photo toggles its choice here, while the library's picker opens its preview on a
     * tap and chooses through the check mark in the photo's corner.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mGrid.getCheckedItemCount() > mMaxChooseCount) {
            mGrid.setItemChecked(position, false);
            Toast.makeText(this, "您最多只能选择" + mMaxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
        updateSubmit();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mPauseOnScroll) {
            if (scrollState == SCROLL_STATE_IDLE) {
                Glide.with(this).resumeRequests();
            } else {
                Glide.with(this).pauseRequests();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onClick(View v) {
        if (v == mSubmit && mGrid.getCheckedItemCount() > 0) {
            ArrayList<String> photos = new ArrayList<>();
            SparseBooleanArray checked = mGrid.getCheckedItemPositions();
            for (int i = 0; i < mPhotos.size(); i++) {
                if (checked.get(i)) {
                    photos.add(mPhotos.get(i));
                }
            }
            returnPhotos(photos);
        } else if (v == mCamera) {
            // the camera writes into a new MediaStore entry whose file is in the camera folder
            mCameraFileDir.mkdirs();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, new File(mCameraFileDir, "IMG_" + System.currentTimeMillis() + ".jpg").getPath());
            mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri), REQUEST_CODE_TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                Cursor cursor = getContentResolver().query(mCameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                cursor.moveToFirst();
                ArrayList<String> photos = new ArrayList<>();
                photos.add(cursor.getString(0));
                cursor.close();
                returnPhotos(photos);
            } else {
                getContentResolver().delete(mCameraUri, null, null);
            }
        }
    }

    private void returnPhotos(ArrayList<String> photos) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, photos));
        finish();
    }
}
