package com.callavel.cordova.plugin.filebrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.guogu.bugu.huawei.MainActivity;

import java.io.File;

import org.apache.cordova.ExposedJsApi;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * Plays a page's part in the app: it gets the bridge secret with a gap_init prompt and calls the
 * plug-in through the _cordovaNative object that Cordova exposes to the page, as cordova.exec does.
 */
public class Page {
    static final String URL = "file:///android_asset/www/index.html";

    final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    final ExposedJsApi bridge;
    final int secret;
    Intent started;
    private int calls;

    Page() {
        WebView webView = activity.findViewById(100);
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebViewClient().onPageStarted(webView, URL, null);
        shadow.getWebViewClient().onPageFinished(webView, URL);
        JsPromptResult prompt = new JsPromptResult(result -> { });
        shadow.getWebChromeClient().onJsPrompt(webView, URL, "", "gap_init:0", prompt);
        secret = Integer.parseInt(prompt.getStringResult());
        bridge = (ExposedJsApi) shadow.getJavascriptInterface("_cordovaNative");
    }

    /** cordova.exec(ok, fail, "FileBrowser", action, args); returns the callback id. */
    String exec(String action, String args) throws Exception {
        String id = "FileBrowser" + ++calls;
        bridge.exec(secret, "FileBrowser", action, id, args);
        idle();
        next();
        return id;
    }

    /** Notes the activity that the plug-in started last, if any. */
    void next() {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        started = next != null ? next.intent : shadowOf(activity).getNextStartedActivity();
    }

    /** The messages that the page reads from the bridge, such as "S01 FileBrowser1 [...]". */
    String answers() throws Exception {
        return bridge.retrieveJsMessages(secret, false);
    }

    /** The array that the page's success callback got for that call. */
    JSONArray result(String id) throws Exception {
        String all = answers(), head = "S01 " + id + " ";
        return new JSONArray(all.substring(all.indexOf(head) + head.length()));
    }

    /** The started app answers as it would when it closes. */
    void reply(int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started, resultCode, data);
        idle();
    }

    /** Starts what the plug-in started in the Android host. */
    <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The activity that the plug-in started closes and its result goes back. */
    void close(Activity child) {
        reply(shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The index-th view of the activity's screen, such as its list and its button. */
    static View part(Activity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    /** A file on the shared storage, made with its folders. */
    static File file(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    static String uri(File file) {
        return Uri.fromFile(file).toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
