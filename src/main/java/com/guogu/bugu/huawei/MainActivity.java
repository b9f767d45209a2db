package com.guogu.bugu.huawei;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * The app's launcher: a Cordova activity that loads the page of config.xml. Cordova creates the
 * FileBrowser plug-in that config.xml registers when the page first calls it.
 */
public class MainActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }
}
