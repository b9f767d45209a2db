/*
 * Robolectric tests of what select does besides listing files: the chooser popup, and the camera,
 * video recorder and sound recorder that it starts as other apps. Each test calls the plug-in
 * through Page, reads the intent it started, plays the other app by creating the output file or
 * replying with a result, and checks the URI or empty array that reaches the page's success
 * callback.
 */
package com.callavel.cordova.plugin.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.callavel.filebrowser.global.FilePath;
import com.guogu.bugu.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** select's chooser and the other apps that it starts: the camera, the video and sound recorders. */
@RunWith(RobolectricTestRunner.class)
public class SelectTest {
    @Test
    public void pluginStartsInTheApp() throws Exception {
        // An image type with a doc entry starts the camera at once, and by then the folder it
        // saves into exists.
        new Page().exec("select", "[{\"type\":\"image/*;doc/-\"}]");
        assertTrue(new File(FilePath.ROOT_DIR).isDirectory());
    }

    @Test
    public void chooserShowsTheTypesButtonsAndCancels() throws Exception {
        Page page = new Page();
        // Three types at once make select show the chooser instead of starting one app.
        String call = page.exec("select", "[{\"type\":\"image/*;audio/*;*/*\"}]");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View view = popup.getContentView();
        // Each button has a stroke view that is shown or hidden with it; these three types show
        // the photo, sound recorder and file buttons, while the camera and video ones stay hidden.
        int[] shown = {R.id.btn_fbphotos, R.id.stroke_fbphotos, R.id.btn_record_audio, R.id.stroke_record_audio, R.id.btn_file, R.id.stroke_file};
        int[] hidden = {R.id.btn_camera_photo, R.id.stroke_camera_photo, R.id.btn_camera_video, R.id.stroke_camera_video};
        for (int id : shown) assertEquals(View.VISIBLE, view.findViewById(id).getVisibility());
        for (int id : hidden) assertEquals(View.GONE, view.findViewById(id).getVisibility());
        // The chooser dims the app's window to half opacity while it shows.
        assertEquals(0.5f, page.activity.getWindow().getAttributes().alpha, 0);

        // Cancel closes the chooser, restores full opacity and answers the call with an empty
        // success array, not an error.
        view.findViewById(R.id.btn_cancel).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, page.activity.getWindow().getAttributes().alpha, 0);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page.activity).getResultCode());
        assertEquals(0, page.result(call).length());

        page.exec("select", "[{\"type\":\"audio/*\"}]");
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, page.started.getAction());
        assertEquals(1f, page.activity.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void takesAPhoto() throws Exception {
        Page page = new Page();
        // The camera is given an output file in FilePath.ROOT_DIR named IMG_, eight digits, an
        // underscore, six digits and .jpg.
        String id = page.exec("select", "[{\"type\":\"image/*;doc/-\"}]");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, page.started.getAction());
        File photo = new File(((Uri) page.started.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(FilePath.ROOT_DIR), photo.getParentFile());
        assertTrue(photo.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        // The camera writes to EXTRA_OUTPUT and returns no data, so the test makes the file and
        // replies with a null intent; the plug-in answers with that file's URI.
        assertTrue(photo.createNewFile());
        page.reply(Activity.RESULT_OK, null);
        assertEquals(Page.uri(photo), page.result(id).getString(0));

        id = page.exec("select", "[{\"type\":\"image/*;doc/-\"}]");
        // A canceled capture gives an empty array, not an error.
        page.reply(Activity.RESULT_CANCELED, null);
        assertEquals(0, page.result(id).length());
    }

    @Test
    public void recordsAVideo() throws Exception {
        Page page = new Page();
        String id = page.exec("select", "[{\"type\":\"video/*;doc/-\"}]");
        Intent intent = page.started;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, intent.getAction());
        File video = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(FilePath.ROOT_DIR), video.getParentFile());
        assertTrue(video.getName().matches("VIDEO_\\d{8}_\\d{6}\\.mp4"));
        // The recorder is asked for quality 1, the high setting in MediaStore, at most 30 seconds
        // and at most 20 × 1024 × 1024 = 20971520 bytes.
        assertEquals(1, intent.getIntExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0));
        assertEquals(30, intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        assertEquals(20 * 1024 * 1024, intent.getIntExtra(MediaStore.EXTRA_SIZE_LIMIT, 0));
        assertTrue(video.createNewFile());
        page.reply(Activity.RESULT_OK, null);
        assertEquals(Page.uri(video), page.result(id).getString(0));
    }

    @Test
    public void recordsSound() throws Exception {
        Page page = new Page();
        String id = page.exec("select", "[{\"type\":\"audio/*\"}]");
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, page.started.getAction());
        // The sound recorder hands back a content URI in its result data instead of writing a
        // given file; the page gets that URI unchanged.
        page.reply(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/audio/media/7")));
        assertEquals("content://media/external/audio/media/7", page.result(id).getString(0));

        id = page.exec("select", "[{\"type\":\"audio/*\"}]");
        page.reply(Activity.RESULT_CANCELED, null);
        assertEquals(0, page.result(id).length());
    }
}
