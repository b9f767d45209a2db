/*
 * Turns the folder browser into a multi-file picker. Ticks are kept as absolute paths in selected,
 * which outlives folder changes, so show re-ticks the rows of a folder whose paths are in it. A
 * tap on a file toggles its path and refuses a new one once maxSelectCount paths are held. The
 * button added under the list ends the activity with those paths or a canceled result.
 */
package com.callavel.filebrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.guogu.bugu.huawei.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks files on the shared storage, browsed as the folder manager does: up to "maxSelectCount"
 * ticks, kept while moving between folders. The "exitCaption" button returns their paths as
 * "selectedfiles", or an "ERRORMESSAGE" when nothing is ticked.
 */
public class SelectActivity extends FolderManagerActivity {
    /**
     * Absolute paths in tick order, which is also the order of the returned list.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private int maxSelectCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the limit is 9; with 0 or less, every tap on an unticked file is
        // refused.
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", 9);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Button exit = new Button(this);
        exit.setText(getIntent().getStringExtra("exitCaption"));
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                if (selected.isEmpty()) {
                    setResult(RESULT_CANCELED, data.putExtra("ERRORMESSAGE", getString(R.string.no_file_selected)));
                } else {
                    setResult(RESULT_OK, data.putStringArrayListExtra("selectedfiles", selected));
                }
                finish();
            }
        });
        layout.addView(exit);
    }

    @Override
    protected int itemLayout() {
        return android.R.layout.simple_list_item_multiple_choice;
    }

    @Override
    protected void show(File dir) {
        super.show(dir);
        for (int i = 0; i < files.size(); i++) {
            // Re-checks each row whose path was ticked earlier, so ticks made before leaving a
            // folder show again on coming back.
            listView.setItemChecked(i, selected.contains(files.get(i).getAbsolutePath()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        if (file.isDirectory()) {
            super.onItemClick(parent, view, position, id);
        } else if (!selected.remove(file.getAbsolutePath())) {
            if (selected.size() < maxSelectCount) {
                selected.add(file.getAbsolutePath());
            } else {
                // In multiple-choice mode the list has already checked the row before this
                // listener runs, so it is unchecked here to agree with selected.
                listView.setItemChecked(position, false);
                Toast.makeText(this, getString(R.string.select_limit, maxSelectCount), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
