package com.calvono.gantaskmanage.base;

import android.app.Application;
import android.os.Environment;

import com.calvono.gantaskmanage.model.Org;
import com.calvono.gantaskmanage.util.Utils;
import com.calvono.gantaskmanage.util.WXChatUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyApplication extends Application {

    public static List<Org> orgList;
    public static String orgId;
    public static String orgName;
    public static String projectId;
    public static String userName;
    public static String userId;
    public static String headIcon;
    public static String userOrgName;
    public static String pic_path;
    public static String currentHelpId;
    public static double lat;
    public static double lng;
    public static String address;
    public static AtomicBoolean isDealingToken = new AtomicBoolean(false);
    public static String baiduAuthAk = "YOUR_BAIDU_AUTH_AK";
    public static String baiduAuthSk = "YOUR_BAIDU_AUTH_SK";

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        pic_path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        WXChatUtil.getInstance().init(this);
    }
}
