/*
 * Robolectric tests that call the plug-in through Page as a web page would, then run the activity
 * it started. They make files on the shared storage, call exec, build the started activity from
 * the recorded intent, tap rows by position and press its button. The checks cover what a user
 * sees, such as titles, rows, toasts and captions, and what reaches the page's callbacks.
 */
package com.callavel.cordova.plugin.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.callavel.filebrowser.FolderManagerActivity;
import com.callavel.filebrowser.SelectActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The folder manager and the pickers that the plug-in starts in the app. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Test
    public void opensTheFolderManager() throws Exception {
        // notes.txt sits directly in the storage root, so its parent is the folder the manager
        // starts in.
        File root = Page.file("notes.txt").getParentFile();
        Page.file("Music/song.mp3");
        new File(root, "Books").mkdir();
        Page page = new Page();
        page.exec("open", "[]");
        assertNull(page.answers());
        assertEquals(FolderManagerActivity.class.getName(), page.started.getComponent().getClassName());

        FolderManagerActivity manager = page.open(FolderManagerActivity.class);
        ListView list = (ListView) Page.part(manager, 0);
        assertEquals(root.getPath(), manager.getTitle());
        // Folders come first with a slash, by name ignoring case, then the one file; DCIM/ is
        // listed though this test does not make it.
        assertEquals("[Books/, DCIM/, Music/, notes.txt]", items(list));
        // Position 2 in that order is Music/, so the tap opens it and the list shows its one file.
        list.performItemClick(null, 2, 2);
        assertEquals("[song.mp3]", items(list));
        // The first Back goes up from Music to the root; the second, at the root, finishes the
        // activity.
        manager.onBackPressed();
        assertEquals(root.getPath(), manager.getTitle());
        manager.onBackPressed();
        assertTrue(manager.isFinishing());
    }

    @Test
    public void picksFiles() throws Exception {
        File a = Page.file("a/one.txt"), b = Page.file("b/two.pdf");
        Page.file("b/three.doc");
        Page page = new Page();
        // The JSON options reach the picker as intent extras, as the next line and the button
        // caption show.
        String id = page.exec("select", "[{\"type\":\"*/*\",\"maxSelectCount\":2,\"exitCaption\":\"上传\"}]");
        assertEquals(2, page.started.getIntExtra("maxSelectCount", 0));
        SelectActivity select = page.open(SelectActivity.class);
        assertEquals("上传", ((Button) Page.part(select, 1)).getText().toString());
        ListView list = (ListView) Page.part(select, 0);
        // The first tap opens a/ and the second ticks one.txt in it; Back returns to the root,
        // where position 1 opens b/.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        select.onBackPressed();
        list.performItemClick(null, 1, 1);
        // three.doc sorts before two.pdf, so the next tap ticks two.pdf as the second pick and the
        // tap on three.doc would be a third, over the limit of 2.
        assertEquals("[three.doc, two.pdf]", items(list));
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 0, 0);
        assertEquals("最多只能选择2个文件", ShadowToast.getTextOfLatestToast());
        // Only two.pdf is checked here; one.txt stays chosen though its folder is not shown.
        assertEquals(1, list.getCheckedItemCount());
        Page.part(select, 1).performClick();
        page.close(select);
        // The page gets file URIs in tick order; replace undoes JSON's escaping of slashes.
        assertEquals("[\"" + Page.uri(a) + "\",\"" + Page.uri(b) + "\"]", page.result(id).toString().replace("\\/", "/"));

        // An empty type opens the file picker; pressing its button with nothing ticked sends the
        // no-file message to the page's failure callback.
        id = page.exec("select", "[{\"type\":\"\"}]");
        select = page.open(SelectActivity.class);
        Page.part(select, 1).performClick();
        page.close(select);
        assertTrue(page.answers().endsWith("F09 " + id + " s没有选择文件"));
    }

    @Test
    public void picksPhotosFromTheChooser() throws Exception {
        File a = Page.file("DCIM/a.jpg"), b = Page.file("Pictures/b.png"), c = Page.file("Pictures/c.mp4");
        Page.file("Pictures/d.txt");
        Page page = new Page();
        String id = page.exec("select", "[{\"type\":\"image/*\",\"maxSelectCount\":2,\"exitCaption\":\"发送\"}]");
        ImageGridActivity grid = page.open(ImageGridActivity.class);
        AdapterView<?> images = (AdapterView<?>) Page.part(grid, 0);
        // The grid lists pictures and videos from any folder, in sorted path order; d.txt is left
        // out by its extension.
        assertEquals("[" + a + ", " + b + ", " + c + "]", items(images));
        // The third tap goes over the limit of 2 and only raises the toast.
        for (int i = 0; i < 3; i++) images.performItemClick(null, i, i);
        assertEquals("最多选择2张", ShadowToast.getTextOfLatestToast());
        assertEquals("发送", ((Button) Page.part(grid, 1)).getText().toString());
        Page.part(grid, 1).performClick();
        page.close(grid);
        assertEquals("[\"" + Page.uri(a) + "\",\"" + Page.uri(b) + "\"]", page.result(id).toString().replace("\\/", "/"));
    }

    @Test
    public void selectPictureReturnsTheTickedOrNothing() throws Exception {
        for (int i = 0; i < 10; i++) Page.file("DCIM/" + i + ".jpg");
        Page page = new Page();
        // With no options the grid's limit is 9, so the tenth tap is refused.
        String id = page.exec("selectPicture", "[]");
        ImageGridActivity grid = page.open(ImageGridActivity.class);
        AdapterView<?> images = (AdapterView<?>) Page.part(grid, 0);
        for (int i = 0; i < 10; i++) images.performItemClick(null, i, i);
        assertEquals("最多选择9张", ShadowToast.getTextOfLatestToast());
        // Back drops the ticks, so the success callback gets an empty array.
        grid.onBackPressed();
        page.close(grid);
        assertEquals(0, page.result(id).length());

        id = page.exec("selectPicture", "[]");
        grid = page.open(ImageGridActivity.class);
        ((AdapterView<?>) Page.part(grid, 0)).performItemClick(null, 3, 3);
        Page.part(grid, 1).performClick();
        page.close(grid);
        assertEquals(Page.uri(Page.file("DCIM/3.jpg")), page.result(id).getString(0));
    }

    /**
     * Joins the adapter's items in the form of List.toString, so assertions compare plain strings.
     */
    private static String items(AdapterView<?> list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            all.append(i > 0 ? ", " : "").append(list.getItemAtPosition(i));
        }
        return "[" + all + "]";
    }
}
