/*
 * Stand-in for the lcw image picker's screen (com.lcw.library:imagepicker, not served by any
 * registry here): lists the device's pictures (and videos when asked) from MediaStore, newest
 * first, lets the user tick up to maxCount of them and returns their paths under
 * ImagePicker.EXTRA_SELECT_IMAGES with RESULT_OK; back returns RESULT_CANCELED.
 */
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {
    private final List<String> paths = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private ListView list;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("maxCount", 1);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        // No take-photo entry is offered, whatever showCamera was set to. The library puts a
        // camera item first in its picker when showCamera is on.
        if (getIntent().getBooleanExtra("showImage", true)) {
            load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (getIntent().getBooleanExtra("showVideo", false)) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }

        final ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        final int size = (int) (72 * getResources().getDisplayMetrics().density);
        // A one-column list with a check box on each row takes the place of the library's grid of
        // thumbnails.
        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                ImageView thumb = new ImageView(getContext());
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                if (loader != null) {
                    loader.loadImage(thumb, paths.get(position));
                }
                CheckBox box = new CheckBox(getContext());
                box.setClickable(false);
                box.setFocusable(false);
                box.setChecked(chosen.contains(paths.get(position)));
                row.addView(box);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            if (chosen.contains(path)) {
                chosen.remove(path);
            } else if (chosen.size() < maxCount) {
                chosen.add(path);
            } else {
                Toast.makeText(this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
            }
            ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
        });

        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> finishWithSelection());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void load(Uri uri) {
        String[] columns = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // no readable media store: an empty list
        }
    }

    private void finishWithSelection() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, chosen));
        finish();
    }
}
