/*
 * Static helpers for an Android app: network and device queries, APK install and camera intents,
 * identifier and hash generation, stake (chainage) text conversion, dispatch of server error
 * codes, and building of URL query parameters. init must run before getContext, which hands back
 * the stored application context. getDeviceId and getUUID(Context) commit their results to SPUtils
 * under "deviceId" and "uuid", so later calls return the saved value. dealRtnCode and
 * dealHttpException turn server codes into EventMsg posts on RxBus. dealDirect reads saved user
 * fields from SPUtils and static org and project fields from MyApplication, then appends them to a
 * URL, using md5 for one derived value.
 */
package com.calvono.gantaskmanage.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.calvono.gantaskmanage.base.MyApplication;
import com.calvono.gantaskmanage.model.EventMsg;
import com.calvono.gantaskmanage.model.Resource;
import com.calvono.gantaskmanage.model.Result;
import com.google.gson.Gson;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.HttpException;

/**
 * 常用工具类.
 */
public class Utils {

    /**
     * Holds the application context rather than an Activity, so keeping it in a static field does
     * not keep a screen alive.
     */
    private static Context context;

    /**
     * Throws so the class can only be used through its static members, even if the constructor is
     * reached by reflection.
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化工具类
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Any Context may be passed, but only its application context is kept. A second call
        // replaces the stored value.
        Utils.context = context.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        // Throws NullPointerException until init has run.
        if (context != null) return context;
        throw new NullPointerException("should be initialized in application");
    }

    /**
     * True only when an active network exists and reports itself both available and connected. A
     * null active network, as with no link at all, gives false.
     */
    public static boolean getNetWorkStatus(Context context) {
        boolean netState = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable() && info.isConnected()) {
            netState = true;
        }

        return netState;
    }

    /**
     * 获取本地版本名
     */
    public static String getAPKVersionName(Context context) {
        // Reads versionName of this app's own package. Any failure is swallowed and null is
        // returned, so callers must handle null.
        try {
            String pkName = context.getPackageName();
            return context.getPackageManager()
                    .getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 安装APK文件
     */
    public static void installAPK(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context may be a non-Activity one, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7.0 (N), file URIs may not be handed to other apps. So a FileProvider
        // content URI is built and the installer gets read permission on it; older versions
        // receive a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容7.0及以上
            uri = FileProvider.getUriForFile(context, "com.calvono.gantaskmanage.fileProvider", new File(apkPath));
        } else {
            uri = Uri.fromFile(new File(apkPath));
        }
        // The package-archive MIME type is what routes this VIEW intent to the system installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // startActivity throws ActivityNotFoundException when nothing handles the intent.
        context.startActivity(intent);
    }

    /**
     * Scans every installed package for an exact name match. Any exception from the package
     * manager gives false instead of propagating.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    String name = packages.get(i).packageName;
                    if (name.equals(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static String getUUID() {
        return getUUID(true);
    }

    /**
     * The simple form drops the four hyphens, turning the 36-character text into 32 hex
     * characters.
     */
    public static String getUUID(boolean isSimple) {
        String uuid = UUID.randomUUID().toString();
        if (isSimple) {
            uuid = uuid.replaceAll("-", "");
        }
        return uuid;
    }


    public static String getDeviceId(Context context) {
        // A non-empty cached id short-circuits everything below. Sources are tried in order: Wi-Fi
        // MAC, telephony device id, SIM serial, then the persisted random UUID. The winner gets
        // the prefix "wifi", "imei", "sn" or "id" and is committed under "deviceId".
        String deviceId = (String) SPUtils.get(context, "deviceId", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        StringBuilder deviceIdBuilder = new StringBuilder();
        try {
            // Below Android 6.0 (M) the MAC comes from WifiManager. From M on it is read from the
            // wlan0 interface, and the literal 02:00:00:00:00:00 is rejected the same way as an
            // empty value.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // 获得WifiInfo实例
                WifiInfo info = wm.getConnectionInfo();
                String mac = info.getMacAddress();
                // wifi mac地址
                if (!TextUtils.isEmpty(mac)) {
                    // The stored id keeps the colons of the MAC, for example
                    // "wifi0A:1B:2C:3D:4E:5F".
                    deviceIdBuilder.append("wifi").append(mac);
                    SPUtils.putCommit(context, "deviceId", deviceIdBuilder.toString());
                    return deviceIdBuilder.toString();
                }

            } else {
                String mac = getMacMoreThanM();
                // wifi mac地址
                if (!TextUtils.isEmpty(mac) && !mac.equals("02:00:00:00:00:00")) {
                    deviceIdBuilder.append("wifi").append(mac);
                    SPUtils.putCommit(context, "deviceId", deviceIdBuilder.toString());
                    return deviceIdBuilder.toString();
                }
            }


            // Telephony reads can throw, for example a SecurityException without the phone-state
            // permission. Any exception jumps to the catch below, which uses the persisted UUID.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            // 硬件序列号
            if (!TextUtils.isEmpty(device_id)) {
                deviceIdBuilder.append("imei").append(device_id);
                SPUtils.putCommit(context, "deviceId", deviceIdBuilder.toString());
                return deviceIdBuilder.toString();
            }
            String serial = tm.getSimSerialNumber();
            // 手机SIM卡的序列号
            if (!TextUtils.isEmpty(serial)) {
                deviceIdBuilder.append("sn").append(serial);
                SPUtils.putCommit(context, "deviceId", deviceIdBuilder.toString());
                return deviceIdBuilder.toString();
            }
            // 随机产生一个唯一字符串作为deviceId
            String id = getUUID(context);
            // 这个id存在本地持久化的sharepreference中，也可能随软件卸载而丢失
            if (!TextUtils.isEmpty(id)) {
                // The UUID comes from getUUID(Context), so this fallback stays the same across
                // calls even before "deviceId" is saved.
                deviceIdBuilder.append("id").append(id);
                SPUtils.putCommit(context, "deviceId", deviceIdBuilder.toString());
                return deviceIdBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception is handled by falling back to the persisted UUID with the prefix
            // "id".
            deviceIdBuilder.append("id").append(getUUID(context));
        }

        // This line is reached after the catch, or when getUUID returned empty; in the second case
        // an empty string is committed and returned.
        SPUtils.putCommit(context, "deviceId", deviceIdBuilder.toString());

        return deviceIdBuilder.toString();
    }

    /**
     * 得到全局唯一UUID
     */
    public static String getUUID(Context context) {
        // Creates a hyphenated random UUID only on the first call and commits it under "uuid".
        // Later calls return that same value until the app's preferences are cleared.
        String uuid = (String) SPUtils.get(context, "uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtils.putCommit(context, "uuid", uuid);
        }
        return uuid;
    }


    /**
     * Walks every interface in enumeration order and returns the text of the first non-loopback
     * address, which may be IPv4 or IPv6. Returns null on SocketException or when only loopback
     * addresses exist.
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Formats each interface's hardware address as uppercase two-digit hex joined by colons, but
     * returns only the one named wlan0. Returns null when wlan0 is absent or enumeration fails.
     */
    private static String getMacMoreThanM() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                //get the hardware address (MAC) of the interface
                byte[] macBytes = nif.getHardwareAddress();
                // Interfaces with no hardware address, such as loopback, give null or an empty
                // array and are skipped.
                if (macBytes == null) {
                    continue;
                }
                if (macBytes.length == 0) {
                    continue;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // For a Byte argument, %02X prints negative values as unsigned, so (byte) -85
                    // becomes "AB", not a signed value.
                    res1.append(String.format("%02X:", b));
                }
                // Removes the trailing colon left by the loop: "0A:1B:" becomes "0A:1B".
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                String mac = res1.toString();

                if (nif.getName().equals("wlan0")) {
                    return mac;
                }
            }
        } catch (SocketException e1) {
        }
        return null;
    }

    /**
     * K1+150 转成数字 1150
     */
    public static int getNumFromStake(String stake) {
        // Null or empty text gives 0.
        if (TextUtils.isEmpty(stake)) {
            return 0;

        } else {
            // The text must hold a '+' with integer parts on both sides. Without one, values[1]
            // does not exist and an exception is thrown. For example, "K1+150" becomes "1+150",
            // then 1 * 1000 + 150 = 1150.
            stake = stake.replace("k", "");
            stake = stake.replace("K", "");
            String values[] = stake.split("\\+");
            return Integer.parseInt(values[0]) * 1000 + Integer.parseInt(values[1]);

        }


    }

    public static String getStakeFromNum(int stake) {

        // Reverses getNumFromStake for non-negative values. The metre part is padded to three
        // digits, so 1150 gives "K1+150" and 1005 gives "K1+005".
        return "K" + stake / 1000 + "+" + String.format("%03d", stake % 1000);
    }

    public static boolean isNumeric(String str) {
        // Accepts only runs of digits and dots. Signs, spaces and the empty string fail, while
        // "12.5" passes and is later parsed with Double.parseDouble.
        Pattern pattern = Pattern.compile("[0-9.]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    // 桩号转数字，无法解析时按 isReturnMax 返回 Integer.MAX_VALUE 或 0

    public static Integer extractZh(boolean isReturnMax, String literal) {
        // Null or empty text returns 0 whatever isReturnMax is. Only text that cannot be parsed
        // gets the fallback held in result.
        if (literal == null || literal.equals("")) return 0;
        Integer result = isReturnMax ? Integer.MAX_VALUE : 0;
        String front;
        int kmStart;
        int kIndex = literal.lastIndexOf("K");
        int plusIndex = literal.indexOf("+");
        // With no '+', the value is either a bare number ("3000" gives 3000) or the digits after
        // the last K ("K1150" gives 1150). The int cast drops any fraction, so "12.9" gives 12.
        if (plusIndex == -1) {
            //3000
            if (kIndex == -1) {
                return isNumeric(literal) ? (int) Double.parseDouble(literal) : result;
            }
            //K1150
            front = literal.substring(kIndex + 1);
            return isNumeric(front) ? (int) Double.parseDouble(front) : result;

        } else {//K1+100
            // With a '+', a K is required, otherwise the fallback is returned.
            if (kIndex == -1) return result;
            kmStart = kIndex + 1;
            // When K sits right before '+', as in "K+100", only the metre part counts and the
            // result is 100.
            if (kmStart == plusIndex) {
                String sub_back = literal.substring(plusIndex + 1);
                return isNumeric(sub_back) ? (int) Double.parseDouble(sub_back) : result;

            } else {
                // Both parts must pass isNumeric. The kilometre part is parsed as an int and the
                // metre part as a truncated double: "K1+100.7" gives 1 * 1000 + 100 = 1100.
                String sub_add = literal.substring(plusIndex + 1);
                if (!isNumeric(sub_add)) {
                    return result;
                }
                String sub_front = literal.substring(kmStart, plusIndex);
                if (!isNumeric(sub_front)) {
                    return result;
                }
                return Integer.parseInt(sub_front) * 1000 + (int) Double.parseDouble(sub_add);
            }
        }
    }

    public static Activity getActivity(View view) {
        // Unwraps ContextWrapper layers, such as theme wrappers, until an Activity turns up.
        // Throws IllegalStateException when the chain ends without one.
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("View " + view + " is not attached to an Activity");
    }

    /**
     * Reads the DATA column of the first row that the content resolver returns for the URI. The
     * query must produce a cursor with at least one row. The finally block closes the cursor even
     * when a step throws.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The name is a 14-digit timestamp from year down to second, in local time, under
     * MyApplication.pic_path. Two calls within the same second therefore give the same path.
     */
    public static String getPhotoFileName() {
        final Date date = new Date(System.currentTimeMillis());
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return MyApplication.pic_path + "/" + dateFormat.format(date) + ".jpg";
    }

    public static Intent getTakePickIntent(Context context,File f) {
        // Registers f's absolute path in the external images table and passes the returned content
        // URI to the camera as its output target. If insert returns null or throws, the intent is
        // still returned but without an output URI.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            ContentValues contentvalue = new ContentValues(1);
            contentvalue.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            contentvalue.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
            //在媒体库中登记图片保存位置
            Uri _uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalue);
            //授予Uri读写权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (_uri != null) {
                // EXTRA_OUTPUT tells the camera app where to write the full-size image.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, _uri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * 使用 HMAC 加密
     *
     * @param encryptText 原文
     * @param encryptKey  密钥
     * @param sign        MD5调用 HmacMD5 SHA256调用 HmacSHA256
     */
    public static String hMac(String encryptText, String encryptKey, String sign) {
        // The same algorithm name in sign, such as "HmacSHA256", is used for both the key spec and
        // Mac.getInstance. Key and text are turned into bytes with the platform default charset,
        // and the raw MAC is returned as standard Base64.
        byte[] data;
        SecretKeySpec secretKeySpec = new SecretKeySpec(encryptKey.getBytes(), sign);
        try {
            Mac mac = Mac.getInstance(sign);
            mac.init(secretKeySpec);
            data = mac.doFinal(encryptText.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * Takes the MD5 of the string's default-charset bytes. The 16-byte digest becomes 32 lowercase
     * hex characters through bytesToHexString.
     */
    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] bytes = md.digest();
            return bytesToHexString(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String bytesToHexString(byte[] bArray) {
        StringBuilder sb = new StringBuilder("");
        // Null or empty input returns null, not an empty string.
        if (bArray == null || bArray.length <= 0) {
            return null;
        }
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF turns a negative byte into its unsigned value: (byte) -1 gives
            // 255, which prints as "ff".
            int v = bArray[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Single-digit values get a leading zero, so 10 becomes "a" and then "0a", which keeps
            // every byte at exactly two characters.
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    //判断手机中是否安装目标应用
    public static boolean isAvilible(Context context, String packageName) {
        // Collects all installed package names and then checks membership. Unlike isAppInstalled,
        // exceptions from the package manager reach the caller.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    // 按返回码分发对应事件
    public static void dealRtnCode(Result result) {
        // Sends at most one bus event. 6006, 6003 or 6005 post TYPE_NOT_ACTIVE, 4010 posts
        // TYPE_TOKEN_LOGOUT, 4411 posts TYPE_TRY_GET_NEW_TOKEN, and any other code posts nothing.
        if (result.getRtnCode() == 6006
                || result.getRtnCode() == 6003
                || result.getRtnCode() == 6005) {
            EventMsg msg = new EventMsg();
            msg.setType(EventMsg.TYPE_NOT_ACTIVE);
            RxBus.getDefault().post(msg);
        } else if (result.getRtnCode() == 4010) {
            EventMsg msg = new EventMsg();
            msg.setType(EventMsg.TYPE_TOKEN_LOGOUT);
            RxBus.getDefault().post(msg);
        } else if (result.getRtnCode() == 4411) {
            EventMsg msg = new EventMsg();
            msg.setType(EventMsg.TYPE_TRY_GET_NEW_TOKEN);
            RxBus.getDefault().post(msg);
        }
    }

    public static void dealHttpException(Throwable t) {
        // Only retrofit HttpException is handled, and every other throwable is ignored.
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            // 401 posts TYPE_TOKEN_LOGOUT and 422 posts TYPE_TRY_GET_NEW_TOKEN. Both are skipped
            // while MyApplication.isDealingToken is set, so a token refresh already in progress
            // gets no second event.
            if (httpException.code() == 401 && !MyApplication.isDealingToken.get()) {
                //token注销
                EventMsg msg = new EventMsg();
                msg.setType(EventMsg.TYPE_TOKEN_LOGOUT);
                RxBus.getDefault().post(msg);
            } else if (httpException.code() == 422 && !MyApplication.isDealingToken.get()) {
                EventMsg msg = new EventMsg();
                msg.setType(EventMsg.TYPE_TRY_GET_NEW_TOKEN);
                RxBus.getDefault().post(msg);
            }
        }
    }


    public static String dealDirect(Activity activity, String url, String param, Resource resource, String lubanToken) {
        String request_url = url;
        // A blank param leaves url unchanged.
        if (!TextUtils.isEmpty(param.trim())) {
            // Removing backslashes lets an escaped JSON string such as {\"orgId\":\"oid\"} parse
            // as a plain object.
            String params = param.trim().replaceAll("\\\\", "");
            // Saved user fields are read once per call. Missing ones come back as empty strings
            // and are appended as empty values.
            String userId = (String) SPUtils.get(activity, "user_id", "");
            String userName = (String) SPUtils.get(activity, "user_name", "");
            String token = (String) SPUtils.get(activity, "token", "");
            String mobileNum = (String) SPUtils.get(activity, "mobileNum", "");
            String loginName = (String) SPUtils.get(activity, "login_name", "");
            // Any '{' selects JSON mode. There the JSON value supplies the query name, so
            // {"orgId":"eid"} appends eid=<MyApplication.orgId>.
            if (params.contains("{")) {
                Gson gson = new Gson();
                Map<String, String> fromJson = gson.fromJson(params, HashMap.class);
                for (String key : fromJson.keySet()) {
                    String value = fromJson.get(key);
                    if (key.equals("orgId")) {
                        request_url += !request_url.contains("?") ? ("?" + value + "=" + MyApplication.orgId) : ("&" + value + "=" + MyApplication.orgId);
                    } else if (key.equals("projectId")) {

                        request_url += !request_url.contains("?") ? ("?" + value + "=" + MyApplication.projectId) : ("&" + value + "=" + MyApplication.projectId);
                    } else if (
                            key.equals("userId")) {
                        request_url += !request_url.contains("?") ? ("?" + value + "=" + userId) : ("&" + value + "=" + userId);

                    } else if (key.equals("userName")) {

                        // Only userName and loginName are URL-encoded. Every other value is
                        // appended exactly as stored.
                        request_url += !request_url.contains("?") ? ("?" + value + "=" + Uri.encode(userName)) : ("&" + value + "=" + Uri.encode(userName));
                    } else if (
                            key.equals("token")) {
                        request_url += !request_url.contains("?") ? ("?" + value + "=" + token) : ("&" + value + "=" + token);

                    } else if (key.equals("lubanToken")) {

                        request_url += !request_url.contains("?") ? ("?" + value + "=" + lubanToken) : ("&" + value + "=" + lubanToken);
                    } else if (
                            key.equals("mobileNum")) {
                        request_url += !request_url.contains("?") ? ("?" + value + "=" + mobileNum) : ("&" + value + "=" + mobileNum);

                    } else if (key.equals("nowTime")) {
                        request_url += !request_url.contains("?") ? ("?" + value + "=" + TimeUtils.getCurrentTimeString()) : ("&" + value + "=" + TimeUtils.getCurrentTimeString());
                    } else if (
                            key.equals("loginName")) {
                        request_url += !request_url.contains("?") ? ("?" + value + "=" + Uri.encode(loginName)) : ("&" + value + "=" + Uri.encode(loginName));

                    } else if (key.equals("sysId")) {
                        request_url += !request_url.contains("?") ? ("?" + value + "=" + resource.getOriginSysId()) : ("&" + value + "=" + resource.getOriginSysId());
                    } else if (
                            key.equals("dyncAuthCode")) {
                        // dyncAuthCode is the md5 hex of orgId joined directly to the resource's
                        // origin sys id.
                        String temp = md5(MyApplication.orgId + resource.getOriginSysId());
                        request_url += !request_url.contains("?") ? ("?" + value + "=" + temp) : ("&" + value + "=" + temp);

                    } else if (key.equals("epid")) {

                        // epid repeats orgId, _thirdToken repeats the fifth argument, and
                        // projectName is taken from MyApplication.orgName.
                        request_url += !request_url.contains("?") ? ("?" + value + "=" + MyApplication.orgId) : ("&" + value + "=" + MyApplication.orgId);
                    } else if (
                            key.equals("_thirdToken")) {
                        request_url += !request_url.contains("?") ? ("?" + value + "=" + lubanToken) : ("&" + value + "=" + lubanToken);
                    } else if (key.equals("projectName")) {
                        request_url += !request_url.contains("?") ? ("?" + value + "=" + MyApplication.orgName) : ("&" + value + "=" + MyApplication.orgName);
                    }
                }

            } else {
                // In list mode entries are compared exactly, so in "orgId, token" the second entry
                // keeps its leading space and is skipped.
                String[] paramsArr = params.split(",");
                for (String value : paramsArr) {
                    if (value.equals("orgId")) {
                        request_url += !request_url.contains("?") ? ("?orgId=" + MyApplication.orgId) : ("&orgId=" + MyApplication.orgId);
                    } else if (value.equals("projectId")) {
                        request_url += !request_url.contains("?") ? ("?projectId=" + MyApplication.projectId) : ("&projectId=" + MyApplication.projectId);
                    } else if (
                            value.equals("userId")) {
                        request_url += !request_url.contains("?") ? ("?userId=" + userId) : ("&userId=" + userId);

                    } else if (value.equals("userName")) {
                        // userName is the only key whose output depends on the URL. When the URL
                        // already holds the __sysSign marker checked here, realName and username
                        // (from login_name) are added instead of userName.
                        if (!request_url.contains("?")) {
                            if (request_url.contains("__sysSign=luban")) {
                                request_url += "?realName=" + Uri.encode(userName) + "&username=" + Uri.encode(loginName);
                            } else {
                                request_url += "?userName=" + Uri.encode(userName);
                            }
                        } else {
                            if (request_url.contains("__sysSign=luban")) {
                                request_url += "&realName=" + Uri.encode(userName) + "&username=" + Uri.encode(loginName);
                            } else {
                                request_url += "&userName=" + Uri.encode(userName);
                            }
                        }
                    } else if (
                            value.equals("token")) {
                        request_url += !request_url.contains("?") ? ("?token=" + token) : ("&token=" + token);

                    } else if (value.equals("lubanToken")) {
                        request_url += !request_url.contains("?") ? ("?lubanToken=" + lubanToken) : ("&lubanToken=" + lubanToken);
                    } else if (
                            value.equals("mobileNum")) {
                        request_url += !request_url.contains("?") ? ("?mobileNum=" + mobileNum) : ("&mobileNum=" + mobileNum);

                    } else if (value.equals("nowTime")) {
                        request_url += !request_url.contains("?") ? ("?nowTime=" + TimeUtils.getCurrentTimeString()) : ("&nowTime=" + TimeUtils.getCurrentTimeString());
                    } else if (
                            value.equals("sysId")) {
                        request_url += !request_url.contains("?") ? ("?sysId=" + resource.getOriginSysId()) : ("&sysId=" + resource.getOriginSysId());
                    } else if (
                            value.equals("dyncAuthCode")) {
                        String temp = md5(MyApplication.orgId + resource.getOriginSysId());
                        request_url += !request_url.contains("?") ? ("?dyncAuthCode=" + temp) : ("&dyncAuthCode=" + temp);

                    } else if (value.equals("epid")) {
                        request_url += !request_url.contains("?") ? ("?epid=" + MyApplication.orgId) : ("&epid=" + MyApplication.orgId);
                    } else if (
                            value.equals("_thirdToken")) {
                        request_url += !request_url.contains("?") ? ("?_thirdToken=" + lubanToken) : ("&_thirdToken=" + lubanToken);
                    } else if (value.equals("projectName")) {
                        request_url += !request_url.contains("?") ? ("?projectName=" + MyApplication.orgName) : ("&projectName=" + MyApplication.orgName);
                    }
                }
            }

        }
        // Returns the input url when nothing was appended.
        return request_url;
    }
}
