package com.ixtetor.jnwtv.common.multimg;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixtetor.R;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;

import java.util.ArrayList;

/**
 * 选择图片: lists the images on the device's storage, newest first, and hands the chosen paths back
 * to the caller under "selected_images" (request code AppContext.REQUEST_CODE_PICK_IMAGES). Mode 0
 * picks one image with a tap; mode 1 toggles up to maxSize images and returns them with the
 * toolbar button.
 */
public class PhotoPickerActivity extends BaseActivity {

    public static final String EXTRA_SELECTED = "selected_images";
    private static final String EXTRA_MAX = "max_size";
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_NO_GIF = "no_gif";
    public static final int MODE_SINGLE = 0;

    private final ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> selected;
    private int maxSize;
    private int mode;
    private BaseAdapter adapter;

    public static void startSelf(Activity activity, ArrayList<String> selected, int maxSize, int mode, boolean noGif) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putStringArrayListExtra(EXTRA_SELECTED, selected == null ? new ArrayList<String>() : selected);
        intent.putExtra(EXTRA_MAX, maxSize);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_NO_GIF, noGif);
        activity.startActivityForResult(intent, AppContext.REQUEST_CODE_PICK_IMAGES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        initToolbar("选择图片");
        selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        maxSize = getIntent().getIntExtra(EXTRA_MAX, 9);
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_SINGLE);
        loadImages(getIntent().getBooleanExtra(EXTRA_NO_GIF, false));

        release.setVisibility(mode == MODE_SINGLE ? View.GONE : View.VISIBLE);
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        updateDone();

        GridView grid = (GridView) findViewById(R.id.grid_photos);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView
                        : (ImageView) getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
                String path = images.get(position);
                view.setSelected(selected.contains(path));
                Glide.with(PhotoPickerActivity.this).load(path).centerCrop().into(view);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (mode == MODE_SINGLE) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    finishWith(one);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxSize) {
                    selected.add(path);
                } else {
                    toast("最多只能选择" + maxSize + "张图片");
                }
                updateDone();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Reads the paths of the device's images, newest first, leaving out gifs when asked. */
    private void loadImages(boolean noGif) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String where = noGif ? MediaStore.Images.Media.MIME_TYPE + "!=?" : null;
        String[] args = noGif ? new String[]{"image/gif"} : null;
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, where, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    private void updateDone() {
        release.setText("完成(" + selected.size() + "/" + maxSize + ")");
        release.setEnabled(!selected.isEmpty());
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED, paths));
        finish();
    }
}
