package com.callavel.cordova.plugin.filebrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the app in its hosts, the plug-in called as a page calls it, with -Daction,
 * -Dargs and, for the chooser, -Dclick=the button's word. It prints what the plug-in showed and
 * started and what it handed back to the page. The camera and the recorders are answered as
 * those apps would; the folder manager and the pickers run in the Android host, where every file
 * that they list is ticked and their button pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        write(Page.file("sample.jpg"));
        write(Page.file("notes.txt"));
        Page page = new Page();
        page.exec(System.getProperty("action", "open"), System.getProperty("args", "[]"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            ViewGroup buttons = (ViewGroup) popup.getContentView();
            View chosen = buttons.getChildAt(buttons.getChildCount() - 1);
            for (int i = 0; i < buttons.getChildCount(); i++) {
                View button = buttons.getChildAt(i);
                if (button instanceof Button && button.getVisibility() == View.VISIBLE) {
                    System.out.println("chooser shows: " + ((Button) button).getText());
                    chosen = ((Button) button).getText().toString().equals(System.getProperty("click")) ? button : chosen;
                }
            }
            chosen.performClick();
            Page.idle();
            page.next();
        }
        Intent intent = page.started;
        System.out.println("started: " + (intent == null ? "nothing" : intent + " " + intent.getExtras()));
        if (intent != null && intent.getComponent() == null) {
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File made = output != null ? new File(output.getPath()) : Page.file("Recordings/recording.amr");
            write(made);
            System.out.println("the other app wrote " + made);
            page.reply(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(made)));
        } else if (intent != null) {
            Activity child = page.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
            AdapterView<?> list = (AdapterView<?>) Page.part(child, 0);
            Button exit = (Button) Page.part(child, 1);
            System.out.println(child.getTitle() + " lists " + list.getCount() + " entries");
            for (int i = 0; i < list.getCount(); i++) {
                String item = String.valueOf(list.getItemAtPosition(i));
                System.out.println("  " + item);
                if (exit != null && !item.endsWith("/")) list.performItemClick(null, i, i);
            }
            if (exit != null) {
                System.out.println("ticked the files, pressed " + exit.getText());
                exit.performClick();
                page.close(child);
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println((toast != null ? "toast: " + toast + "\n" : "") + "the page got: " + page.answers());
    }

    private static void write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
    }
}
