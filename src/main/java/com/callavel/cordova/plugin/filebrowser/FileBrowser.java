/*
 * Implements a Cordova plugin that lets the web page pick or capture files and returns them to
 * JavaScript as a JSON array of URI strings. The "select" action parses the accepted types, sets
 * up a bottom popup of option buttons, and either auto-clicks a lone option or shows the popup.
 * Each button starts a camera, recorder, image picker or file selector activity, and
 * onActivityResult turns that activity's result into the array. State is shared through fields:
 * the latest callbackContext, the capture fileUri, optionChosen and the type list.
 * pluginInitialize must build the popup before any "select" call uses its buttons.
 */
package com.callavel.cordova.plugin.filebrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;

import com.guogu.bugu.huawei.R;
import com.callavel.filebrowser.FolderManagerActivity;
import com.callavel.filebrowser.SelectActivity;
import com.callavel.filebrowser.global.FilePath;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.loader.GlideImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request codes 1001 to 1003 route camera, video and audio results in onActivityResult. Pickers
 * are started with request code 100 instead, so their results fall through to the result-code
 * branches.
 */
public class FileBrowser extends CordovaPlugin {
    //视频照相intent
    private static final int VIDEOCHOOSER_RESULTCODE = 1001;
    //图像照相intent
    private static final int IMAGECHOOSER_RESULTCODE = 1002;
    //录音intent
    private static final int AUDIOCHOOSER_RESULTCODE = 1003;

    /**
     * Built once in initFileUploadChooserPopup and reused for every "select". Its dismiss listener
     * is the only place the dimmed window is restored.
     */
    private PopupWindow fileChooserPopup;
    /**
     * Replaced on every execute call, so an activity result is always sent to the callback of the
     * most recent call.
     */
    private CallbackContext callbackContext;

    // 照片文件
    Uri fileUri;


    // popup窗中控件
    //录音
    Button btn_record_audio;
    //照相
    Button btn_camera_photo;
    //录象
    Button btn_camera_video;
    //照片
    Button btn_photos;
    //文件
    Button btn_file;
    //上传文件类型
    List<String> acceptType = new ArrayList<String>();
    /**
     * Buttons made visible for the current type list, in order of appearance. Its size decides
     * what happens next: one button is auto-clicked, and two or more show the popup.
     */
    List<Button> visibilityButtons = new ArrayList<Button>();
    // 弹框中是否点了某个选项；没点就关闭时，回调得到空数组
    boolean optionChosen;
    // 窗口中控件的分隔线
    View stroke_record_audio;
    View stroke_camera_photo;
    View stroke_camera_video;
    View stroke_photos;
    View stroke_file;

    /**
     * Defaults to 9 on each "select" unless maxSelectCount is given. It becomes the ImagePicker
     * limit and the "maxSelectCount" extra for SelectActivity.
     */
    int mSelectedMax;
    /**
     * Reset to the default caption on each "select" and passed to both pickers as the
     * "exitCaption" extra.
     */
    String mExitCaption;

    private static List<String> fromString(String string) {
        List<String> temp;
        // 如果没有传入参数，则返回*/*
        if(string==null || string.isEmpty()){
            temp = new ArrayList<String>();
            temp.add("*/*");
        }
        else {
            String[] result = string.split( ";" );
            temp = Arrays.asList(result);
        }
        return temp;
    }

    /**
     * 检查设备时候有底部虚拟操作条
     * @param context
     * @return true:存在虚拟栏,false:不存在栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context){
        // Starts from the framework's config_showNavigationBar resource and leaves it false if the
        // resource id is not found.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if(id > 0){
            hasNavigationBar = rs.getBoolean(id);
        }
        // SystemProperties is reached through reflection because it is not public API. A
        // "qemu.hw.mainkeys" value of "1" forces false and "0" forces true. Any other value, or
        // any reflection failure, keeps the resource value.
        try{
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The first argument is ignored because get is static, so passing the Class object
            // works.
            String navBarOverride = (String) m.invoke(systemPropertiesClass,"qemu.hw.mainkeys");
            if("1".equals(navBarOverride)){
                hasNavigationBar = false;
            }else if("0".equals(navBarOverride)){
                hasNavigationBar = true;
            }
        }catch (Exception e){

        }
        return hasNavigationBar;
    }

    /**
     * The application clicked on a way to upload a file (see an example:
     * click on INPUT element, with 'type' attribute set to 'file').
     * The chooser Popup dialog is displayed to user
     * (with image, video, sound and file upload options).
     *
     */
    public void showFileUploadChooserPopup() {
        // Every call resets the list, the flag and all ten views, so buttons from an earlier
        // "select" never stay visible. optionChosen starts false, so dismissing without a click
        // answers with an empty array.
        visibilityButtons.clear();
        optionChosen = false;
        btn_camera_photo.setVisibility(View.GONE);
        stroke_camera_photo.setVisibility(View.GONE);
        btn_camera_video.setVisibility(View.GONE);
        stroke_camera_video.setVisibility(View.GONE);
        btn_record_audio.setVisibility(View.GONE);
        stroke_record_audio.setVisibility(View.GONE);
        btn_photos.setVisibility(View.GONE);
        stroke_photos.setVisibility(View.GONE);
        btn_file.setVisibility(View.GONE);
        stroke_file.setVisibility(View.GONE);
        for(int i=0;i<this.acceptType.size();i++) {
            if (acceptType.get(i).equals("image/*")) {
                if (i + 1 < acceptType.size() && acceptType.get(i + 1).equals("doc/-")) {
                    visibilityButtons.add(btn_camera_photo);
                    btn_camera_photo.setVisibility(View.VISIBLE);
                    stroke_camera_photo.setVisibility( View.VISIBLE );
                    //在上面的判断中，使用了两个连续的i，且i+1为doc/-，则跳过doc/-，判断完毕后，对i+1
                    i++;
                }else {
                    if (!visibilityButtons.contains(btn_photos))
                        visibilityButtons.add(btn_photos);
                    btn_photos.setVisibility( View.VISIBLE );
                    stroke_photos.setVisibility( View.VISIBLE );
                }
            }
            else if(acceptType.get(i).equals("video/*")){
                //判定当i后一个值为doc时，录像为直接捕获视频模式，否则为视频选择相册模式
                if(i+1<acceptType.size() && acceptType.get(i+1).equals("doc/-")) {
                    visibilityButtons.add(btn_camera_video);
                    btn_camera_video.setVisibility( View.VISIBLE );
                    stroke_camera_video.setVisibility( View.VISIBLE );
                    i++;
                }else {
                    if (!visibilityButtons.contains(btn_photos))
                        visibilityButtons.add(btn_photos);
                    btn_photos.setVisibility( View.VISIBLE );
                    stroke_photos.setVisibility( View.VISIBLE );
                }

            }
            else if(acceptType.get(i).equals("audio/*")){
                visibilityButtons.add(btn_record_audio);
                btn_record_audio.setVisibility( View.VISIBLE );
                stroke_record_audio.setVisibility( View.VISIBLE );
            }
            else if(acceptType.get(i).equals("*/*")){
                visibilityButtons.add(btn_file);
                btn_file.setVisibility( View.VISIBLE );
                stroke_file.setVisibility( View.VISIBLE );
            }
        }

        // With exactly one option, the click is posted and the window is not dimmed, since no
        // popup is shown whose dismissal would restore it. The popup is shown only for two or more options.
        checkAutoClick();

        // With no matching type, neither the auto-click nor the popup happens.
        if (visibilityButtons.size()>1){
            makeWindowDark();
            // A 100 px bottom offset lifts the popup above an on-screen navigation bar. Without
            // one it sits flush with the bottom.
            if (checkDeviceHasNavigationBar(this.cordova.getActivity()))
                fileChooserPopup.showAtLocation(this.webView.getView(), Gravity.BOTTOM, 0, 100);
            else
                fileChooserPopup.showAtLocation(this.webView.getView(), Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * Application clicked 'cancel' button in Popup window.
     * The chooser Popup dialog is closed and a canceled result is set on the activity.
     */
    public void cancelFileChooserPopup() {
        // Dismissing fires the dismiss listener, which restores the window alpha and answers the JS
        // callback with an empty array.
        fileChooserPopup.dismiss();
        // Also marks the host activity's own result as cancelled, which only matters if that
        // activity finishes.
        Intent intent = new Intent();
        this.cordova.getActivity().setResult(Activity.RESULT_CANCELED,intent);

    }

    public void makeWindowDark() {
        // Dims the whole host window to half opacity behind the popup. makeWindowLight restores
        // full opacity from the dismiss listener.
        Window window = this.cordova.getActivity().getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
    }

    public void makeWindowLight() {
        Window window = this.cordova.getActivity().getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.setAttributes(lp);
    }

    /**
     * Build a chooser Popup window
     *
     */
    private void initFileUploadChooserPopup() {
        // Runs once from pluginInitialize. The popup width is the web view's width at that moment
        // minus 20 px and is not recomputed later.
        LayoutInflater mLayoutInflater = LayoutInflater.from(this.cordova.getActivity());
        View view = mLayoutInflater.inflate(R.layout.filebrowser_chooser, null);
        if (view != null) {
            // The popup is focusable and outside-touchable, and a background drawable is set, so
            // Back or a touch outside dismisses it and reaches the dismiss listener.
            fileChooserPopup = new PopupWindow(view, this.webView.getView().getWidth()-20, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            fileChooserPopup.setFocusable(true);
            fileChooserPopup.setBackgroundDrawable(new ColorDrawable());
            fileChooserPopup.setOutsideTouchable(true);
            fileChooserPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        }

        // Each option button is paired with its separator view so both can be shown or hidden
        // together.
        btn_camera_photo = view.findViewById(R.id.btn_camera_photo);
        stroke_camera_photo = view.findViewById(R.id.stroke_camera_photo);
        btn_camera_photo.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SimpleDateFormat")
            private Uri getOutputMediaUri() {
                // 重新生成文件，并配置文件路径
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File mediaFile = new File(FilePath.ROOT_DIR + File.separator + "IMG_" + timeStamp + ".jpg");
                // 返回图像文件数据
                return Uri.fromFile(mediaFile);
            }

            @Override
            public void onClick(View v) {
                // fileUri is what onActivityResult reports for codes 1001 and 1002, because the
                // camera's returned intent is not read.
                fileUri = null;
                // Set before dismiss(), because dismiss() runs the listener. If the flag were set
                // after it, the listener would answer the callback with an empty array before the
                // capture starts.
                optionChosen = true;
                fileChooserPopup.dismiss();

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                fileUri = getOutputMediaUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                FileBrowser.this.cordova.startActivityForResult(FileBrowser.this, intent, IMAGECHOOSER_RESULTCODE);
                FileBrowser.this.cordova.getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        });

        btn_camera_video = view.findViewById(R.id.btn_camera_video);
        stroke_camera_video = view.findViewById(R.id.stroke_camera_video);
        btn_camera_video.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SimpleDateFormat")
            private Uri getOutputMediaUri() {
                // 重新生成文件，并配置文件路径
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File mediaFile = new File(FilePath.ROOT_DIR + File.separator + "VIDEO_" + timeStamp + ".mp4");
                // 返回视频文件数据
                return Uri.fromFile(mediaFile);
            }
            @Override
            public void onClick(View v) {
                fileUri = null;
                optionChosen = true;
                fileChooserPopup.dismiss();

                // 调用录像功能
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                fileUri = getOutputMediaUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // set the video image quality to high
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                // set the video duration limit: here 30 seconds
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
                // set the video size limit: here 20M
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (20*1024*1024));
                // The size limit works out to 20 * 1024 * 1024 = 20,971,520 bytes.
                FileBrowser.this.cordova.startActivityForResult(FileBrowser.this, intent, VIDEOCHOOSER_RESULTCODE);
                FileBrowser.this.cordova.getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        });

        btn_record_audio = view.findViewById(R.id.btn_record_audio);
        stroke_record_audio = view.findViewById(R.id.stroke_record_audio);
        btn_record_audio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // No output file is given to the recorder. onActivityResult reads the recording's
                // URI from the returned intent's data instead.
                optionChosen = true;
                fileChooserPopup.dismiss();
                Intent intent = new Intent( MediaStore.Audio.Media.RECORD_SOUND_ACTION );
                FileBrowser.this.cordova.startActivityForResult(FileBrowser.this, intent, AUDIOCHOOSER_RESULTCODE);
                FileBrowser.this.cordova.getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }

        });

        btn_photos = view.findViewById(R.id.btn_fbphotos);
        stroke_photos = view.findViewById(R.id.stroke_fbphotos);
        btn_photos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                optionChosen = true;
                fileChooserPopup.dismiss();

                // ImagePicker is a shared singleton, so every launch sets all values again.
                // selectPicture writes different sizes and a fixed limit of 9, which would
                // otherwise carry over.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setShowCamera(true);  //显示拍照按钮
                imagePicker.setCrop(false);        //允许裁剪（单选才有效）
                imagePicker.setSaveRectangle(false); //是否按矩形区域保存
                imagePicker.setSelectLimit(mSelectedMax);    //选中数量限制
                imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                imagePicker.setFocusHeight(600);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                imagePicker.setOutPutX(800);//保存文件的宽度。单位像素
                imagePicker.setOutPutY(600);//保存文件的高度。单位像素

                Intent intent = new Intent();
                intent.putExtra("exitCaption",mExitCaption);
                intent.setClass(FileBrowser.this.cordova.getActivity(), ImageGridActivity.class);
                // Request code 100 falls to the result-code branches, where the "selectedfiles"
                // path list is read.
                FileBrowser.this.cordova.startActivityForResult(FileBrowser.this, intent, 100);
                FileBrowser.this.cordova.getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }

        });

        btn_file = view.findViewById(R.id.btn_file);
        stroke_file = view.findViewById(R.id.stroke_file);
        btn_file.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                optionChosen = true;
                fileChooserPopup.dismiss();
                Intent intent = new Intent();
                // SelectActivity receives the limit and caption as extras rather than through the
                // ImagePicker singleton.
                intent.putExtra("maxSelectCount",mSelectedMax);
                intent.putExtra("exitCaption",mExitCaption);
                intent.setClass(FileBrowser.this.cordova.getActivity(), SelectActivity.class);
                FileBrowser.this.cordova.startActivityForResult(FileBrowser.this, intent, 100);
                FileBrowser.this.cordova.getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }

        });

        Button btn_cancel = view.findViewById(R.id.btn_cancel);

        // This is the single place the window alpha is restored, so every path that closes the
        // popup must go through dismiss(). Closing it with no option chosen (cancel, an outside
        // touch or Back) answers the JS callback with an empty array, as a cancelled capture does.
        fileChooserPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                makeWindowLight();
                if (!optionChosen)
                    callbackContext.success(new JSONArray());
            }

        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routed through cancelFileChooserPopup so the dismiss listener still restores the
                // window and answers the callback.
                cancelFileChooserPopup();
            }

        });
    }

    /**
     * 判定弹框中的选项个数，如果只有一个，自动点击
     */
    private void checkAutoClick(){
        // The click is posted to the web view's queue rather than made inline, so it runs after
        // showFileUploadChooserPopup has returned.
        if (visibilityButtons.size() == 1) {
            webView.getView().post(new Runnable() {
                @Override
                public void run() {
                    visibilityButtons.get(0).performClick();
                }
            });
        }
    }

    /**
     * Runs before any execute call. It builds the popup and all button fields, and it sets up the
     * FilePath root that capture file names depend on.
     */
    @Override
    public void pluginInitialize() {
        //初始化插件拍照、录像文件的保存目录
        FilePath.initRootDir(this.cordova.getActivity());
        //初始化窗口，初始化弹框
        initFileUploadChooserPopup();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Stored for onActivityResult and the dismiss listener, which answer this call later.
        this.callbackContext = callbackContext;

        // "open" starts FolderManagerActivity with plain startActivity, so no result returns here.
        // It sends NO_RESULT with keepCallback and then clears the field.
        if("open".equals(action)){
            cordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(FileBrowser.this.cordova.getActivity(), FolderManagerActivity.class);
                    FileBrowser.this.cordova.getActivity().startActivity(intent);
                    FileBrowser.this.cordova.getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                }
            });

            PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
            pluginResult.setKeepCallback(true); // 反回结果后不自动关闭回调
            callbackContext.sendPluginResult(pluginResult);
            this.callbackContext = null;
        }
        else if("select".equals(action)){
            JSONObject jso = args.getJSONObject(0); // 1st para
            if(jso.has("type")){
                acceptType=fromString(jso.getString("type"));
            }
            mExitCaption = "确定";
            if(jso.has("exitCaption")){
                 mExitCaption = jso.getString("exitCaption");
            }
            mSelectedMax =  9;
            if(jso.has("maxSelectCount")){
                 mSelectedMax =  jso.getInt("maxSelectCount");
            }
            // The popup and its views must be touched on the UI thread, so the work is posted
            // there.
            cordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    showFileUploadChooserPopup();
                }
            });
        }
        else if("selectPicture".equals(action)){
            // Skips the popup and opens the image grid directly. The limit is fixed at 9 and no
            // "exitCaption" extra is passed, so earlier "select" options do not apply.
            cordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {


                    // 选显SelectPictuer界面。
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                    imagePicker.setShowCamera(true);  //显示拍照按钮
                    imagePicker.setCrop(false);        //允许裁剪（单选才有效）
                    imagePicker.setSaveRectangle(false); //是否按矩形区域保存
                    imagePicker.setSelectLimit(9);    //选中数量限制
                    imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                    imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                    imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
                    imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

                    Intent intent = new Intent();
                    intent.setClass(FileBrowser.this.cordova.getActivity(), ImageGridActivity.class);
                    FileBrowser.this.cordova.startActivityForResult(FileBrowser.this, intent, 100);
                    FileBrowser.this.cordova.getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);

                }
            });
        }
        // Returns true for every action. An unrecognised action gets no response.
        return true;
    }
    /**
     * Dispatches first on the three capture request codes, then on the result code and whether
     * data is present for every other request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED means the user backed out.
        super.onActivityResult(requestCode, resultCode, data);

        // If RequestCode was {VIDEO, IMAGE}_CHOOSER_RESULTCODE then this is the return value of a filechooser branch.
        if (requestCode == VIDEOCHOOSER_RESULTCODE || requestCode == IMAGECHOOSER_RESULTCODE ) {
            // 解析返回数据

            // 通过相机返回..
            if(resultCode!=Activity.RESULT_CANCELED){

                ArrayList<String> filenames = new ArrayList<String>();
                filenames.add(fileUri.toString());
                JSONArray res = new JSONArray(filenames);
                this.callbackContext.success(res);

            }
            else {
                // A cancelled capture answers with an empty array, the same result as closing the
                // popup without choosing.
                JSONArray res = new JSONArray();
                callbackContext.success(res);
            }
        }
        // AUDIOCHOOSER_RESULTCODE 本节点处理录音返回，返回内容为Uri.
        else if (requestCode == AUDIOCHOOSER_RESULTCODE){
            // 解析返回数据
            if(resultCode != Activity.RESULT_CANCELED && data != null ){
                try {

                    // The recorder's returned data URI is reported as is. Any exception here is
                    // rethrown unchecked.
                    Uri uri = data.getData();
                    ArrayList<String> filenames = new ArrayList<String>();
                    filenames.add(uri.toString());
                    JSONArray res = new JSONArray(filenames);
                    this.callbackContext.success(res);

                } catch (Exception e) {

                    throw new RuntimeException(e);

                }
            }
            // 返回空数组.
            else{
                JSONArray res = new JSONArray();
                callbackContext.success(res);
            }
        }
        /*以图像选择现在会进入此节点*/
        else if( resultCode == Activity.RESULT_OK  && data!= null) {
            ArrayList<String> fileNames = data.getStringArrayListExtra("selectedfiles");
            ArrayList<String> uriFiles = new ArrayList<String>();
            for(String pathname : fileNames) {
                //FIXME:这里强制fromFile，请不要混合输入非文件系统的Uri。
                Uri uri = Uri.fromFile(new File(pathname));
                uriFiles.add(uri.toString());
            }
            JSONArray res = new JSONArray(uriFiles);
            this.callbackContext.success(res);
        }
        /*错误或不选择图象，本节点返回一个错误，请自行处理*/
        else if (resultCode == Activity.RESULT_CANCELED && data != null) {
            // A cancelled picker that returns an intent reports its "ERRORMESSAGE" extra as an
            // error. Without an intent, a cancel gives an empty array. Any other case, such as
            // RESULT_OK with null data, reports "No images selected".
            String error = data.getStringExtra("ERRORMESSAGE");
            this.callbackContext.error(error);
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            JSONArray res = new JSONArray();
            callbackContext.success(res);
        }
        else {
            this.callbackContext.error("No images selected");
        }
    }
}
