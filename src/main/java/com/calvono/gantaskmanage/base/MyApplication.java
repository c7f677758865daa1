/*
 * Application subclass that holds the session in static fields shared across the app. onCreate
 * initialises Utils and WXChatUtil and points pic_path at the app's external pictures directory.
 * keepUserInfo fills the org and user statics from a user-info reply and saves four contact fields
 * through SPUtils, so the org fields stay unchanged until a reply passes its checks.
 */
package com.calvono.gantaskmanage.base;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.calvono.gantaskmanage.model.Org;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.model.UserData;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.Utils;
import com.calvono.gantaskmanage.util.WXChatUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyApplication extends Application {

    /**
     * Static fields live only as long as the process, so each of these must be filled again after
     * a restart, for example through keepUserInfo.
     */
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

    /**
     * Keeps the user and the org of a user-info reply: the main org, or the first of the tree when
     * there is none. A reply without an org tree keeps nothing and gives false.
     */
    public static boolean keepUserInfo(Context context, Result<UserData> result) {
        // A reply passes only with code 200, non-null data and a non-empty org tree; any other
        // reply returns false before a field is touched.
        if (!(result.getRtnCode() == 200 && result.getData() != null && result.getData().getOrgListTree() != null && result.getData().getOrgListTree().size() > 0)) {
            return false;
        }
        orgList = result.getData().getOrgListTree();
        // The literal text "null" counts as no main org: if mainOrgId is "null", orgId, orgName
        // and projectId come from the first entry of the tree.
        if (TextUtils.isEmpty(result.getData().getMainOrgId()) || "null".equals(result.getData().getMainOrgId())) {
            orgId = result.getData().getOrgListTree().get(0).getId();
            orgName = result.getData().getOrgListTree().get(0).getName();
            projectId = result.getData().getOrgListTree().get(0).getProjectIds();
        } else {
            orgId = result.getData().getMainOrgId();
            orgName = result.getData().getMainOrgName();
            projectId = result.getData().getMainProjectIds();
        }
        userName = result.getData().getUser().getName();
        userId = result.getData().getUser().getId();
        headIcon = result.getData().getUser().getHeadIcon();
        userOrgName = result.getData().getUser().getOrgName();
        // These four user values are stored under fixed keys so they outlast the static fields,
        // which end with the process.
        SPUtils.putCommit(context, "mobileNum", result.getData().getUser().getMobileNum());
        SPUtils.putCommit(context, "login_name", result.getData().getUser().getLoginName());
        SPUtils.putCommit(context, "name", result.getData().getUser().getName());
        SPUtils.putCommit(context, "card_num", result.getData().getUser().getCardNum());
        return true;
    }
}
