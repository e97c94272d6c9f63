// Stand-in for the vendored image picker com.valrerel.common.imageselector.MultiImageSelectorActivity
// (Nereo MultiImageSelector, not served by a Maven repository). A small working replacement: it
// lists the images of a folder (system property "imageselector.dir") or else of the media store,
// lets the user tick up to EXTRA_SELECT_COUNT of them (one tap returns at once in single mode) and
// returns their paths in EXTRA_RESULT. It takes no photos with the camera.
package com.valrerel.common.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists image files by name, newest first, from the folder named by the system property
 * imageselector.dir or else from the media store, and lets the user tick up to the requested count
 * or, in single mode, returns the tapped one at once, putting the paths in EXTRA_RESULT. Unlike
 * the library's picker it shows no thumbnail grid or folder list and ignores EXTRA_SHOW_CAMERA.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private final ArrayList<String> images = new ArrayList<String>();
    private final ArrayList<String> selected = new ArrayList<String>();
    private ListView listView;
    private Button doneButton;
    private int maxCount;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        ArrayList<String> defaults = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        loadImages();
        if (defaults != null) {
            for (String path : defaults) {
                if (images.contains(path)) {
                    selected.add(path);
                }
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        root.addView(doneButton);
        listView = new ListView(this);
        ArrayList<String> names = new ArrayList<String>();
        for (String path : images) {
            names.add(new File(path).getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(this,
                mode == MODE_MULTI ? android.R.layout.simple_list_item_multiple_choice
                        : android.R.layout.simple_list_item_1, names));
        listView.setChoiceMode(mode == MODE_MULTI ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        for (String path : selected) {
            listView.setItemChecked(images.indexOf(path), true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClicked(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (images.isEmpty()) {
            Toast.makeText(this, "没有图片", Toast.LENGTH_SHORT).show();
        }
        showCount();
    }

    private void onImageClicked(int position) {
        String path = images.get(position);
        if (mode != MODE_MULTI) {
            ArrayList<String> one = new ArrayList<String>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            listView.setItemChecked(position, false);
            Toast.makeText(this, "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
        }
        listView.setItemChecked(position, selected.contains(path));
        showCount();
    }

    private void showCount() {
        doneButton.setText(mode == MODE_MULTI ? "完成(" + selected.size() + "/" + maxCount + ")" : "取消");
    }

    private void finishWith(ArrayList<String> paths) {
        if (mode != MODE_MULTI && paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<String>(paths));
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /** Newest first: the folder's image files, or the media store's images. */
    private void loadImages() {
        // The library reads only the media store; this folder lookup belongs to this stub alone.
        String dir = System.getProperty("imageselector.dir");
        if (dir != null && new File(dir).isDirectory()) {
            File[] files = new File(dir).listFiles();
            if (files == null) {
                return;
            }
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                        || name.endsWith(".png") || name.endsWith(".webp"))) {
                    images.add(file.getAbsolutePath());
                }
            }
            return;
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } catch (RuntimeException e) {
            // No readable media store (permission missing): the list stays empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
