/*
 * Stand-in for the picture picker library's ImageGridActivity, which no registry serves: a grid of
 * the pictures and videos found on the shared storage, shown through ImagePicker's image loader.
 * Taps tick up to the select limit; the "exitCaption" button returns their paths as
 * "selectedfiles", or an "ERRORMESSAGE" when nothing is ticked; Back cancels.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ImageGridActivity extends Activity {
    private static final List<String> EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "mp4", "3gp", "mkv", "webm");

    private final List<String> images = new ArrayList<String>();
    private final ArrayList<String> selected = new ArrayList<String>();
    private final ImagePicker imagePicker = ImagePicker.getInstance();
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub finds files by walking every folder of the storage and matching extensions,
        // videos included, whereas the library's grid reads pictures from the media store.
        walk(Environment.getExternalStorageDirectory());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(new ImageAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (!selected.remove(path)) {
                    if (selected.size() < imagePicker.getSelectLimit()) {
                        selected.add(path);
                    } else {
                        Toast.makeText(ImageGridActivity.this, "最多选择" + imagePicker.getSelectLimit() + "张", Toast.LENGTH_SHORT).show();
                    }
                }
                ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
            }
        });
        layout.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button exit = new Button(this);
        String caption = getIntent().getStringExtra("exitCaption");
        exit.setText(caption != null ? caption : "完成");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                if (selected.isEmpty()) {
                    setResult(RESULT_CANCELED, data.putExtra("ERRORMESSAGE", "没有选择图片"));
                } else {
                    setResult(RESULT_OK, data.putStringArrayListExtra("selectedfiles", selected));
                }
                finish();
            }
        });
        layout.addView(exit);
        setContentView(layout);
    }

    private void walk(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                walk(file);
            } else if (EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))) {
                images.add(file.getAbsolutePath());
            }
        }
    }

    private class ImageAdapter extends BaseAdapter {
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
            ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setPadding(8, 8, 8, 8);
            boolean ticked = selected.contains(images.get(position));
            imageView.setBackgroundColor(ticked ? Color.rgb(0, 150, 136) : Color.LTGRAY);
            imagePicker.getImageLoader().displayImage(images.get(position), imageView, size, size);
            return imageView;
        }
    }
}
