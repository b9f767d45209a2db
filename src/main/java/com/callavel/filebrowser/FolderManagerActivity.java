/*
 * onCreate builds a vertical layout holding one list and shows the storage root. Every later
 * change of folder goes through show, which records the folder, refills the shared files list,
 * sorts it and gives the list a new adapter of display names built from it. Because the names are
 * made from files in the same order, a tapped position indexes files directly, which onItemClick
 * and subclasses rely on. Subclasses change the row layout through itemLayout and can add views
 * under the list.
 */
package com.callavel.filebrowser;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The folder manager: browses the shared storage, folders first and then files, each group by
 * name, with the folder's path as the title. Back goes up one level and closes at the root.
 */
public class FolderManagerActivity extends Activity implements AdapterView.OnItemClickListener {
    protected final List<File> files = new ArrayList<File>();
    protected File root;
    protected File folder;
    protected LinearLayout layout;
    protected ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setOnItemClickListener(this);
        // Height 0 with weight 1 gives the list whatever space views added later leave free, such
        // as a button below it.
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        root = Environment.getExternalStorageDirectory();
        show(root);
    }

    protected int itemLayout() {
        return android.R.layout.simple_list_item_1;
    }

    protected void show(File dir) {
        folder = dir;
        setTitle(dir.getPath());
        files.clear();
        File[] list = dir.listFiles();
        // listFiles gives null when the folder can't be read, so the list is shown empty instead
        // of failing.
        if (list != null) {
            files.addAll(Arrays.asList(list));
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Example: a folder named zip sorts before a file named apple.txt; between two
                // folders, books comes before Music because case is ignored.
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        List<String> names = new ArrayList<String>();
        for (File file : files) {
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, itemLayout(), names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        if (file.isDirectory()) {
            show(file);
        }
    }

    @Override
    public void onBackPressed() {
        // File.equals compares paths, so coming back up from Music to the storage root matches
        // root and the next Back closes.
        if (folder.equals(root)) {
            super.onBackPressed();
        } else {
            show(folder.getParentFile());
        }
    }
}
