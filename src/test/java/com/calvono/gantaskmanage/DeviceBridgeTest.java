/*
 * Exercises the JavaScript bridge named "Android" that the web pages call: scanQrCode,
 * startLocation, getLocationInfo and navigate. Each test calls one bridge method through WebPage,
 * then checks either the intent the app started or the javascript: URL evaluated back in the
 * WebView. The position comes from Robolectric's shadow LocationManager, primed by fix(). The
 * timeout case swaps the computation scheduler for a TestScheduler so time moves only when
 * advanced. The after-hook removes that swap and clears the static position on MyApplication so
 * one test's fix does not carry into the next.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.calvono.gantaskmanage.base.MyApplication;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The bridge jobs that use the device: QR scan, location, navigation in a map app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPage.class)
public class DeviceBridgeTest {

    @After
    public void forgetTheDevice() {
        // Needed after locationTimesOutWithoutAFix; otherwise later tests would keep running on
        // its frozen clock.
        RxJavaPlugins.reset();
        MyApplication.lat = 0;
        MyApplication.lng = 0;
        MyApplication.address = null;
    }

    /** Location is allowed and the device has a GPS fix at 28.68 N, 115.86 E. */
    private static void fix() {
        Application app = RuntimeEnvironment.getApplication();
        // Both fine and coarse location are granted through the shadow application before any
        // location request is made.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(28.68);
        location.setLongitude(115.86);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and given a last known location, so a request can be answered
        // from it without waiting for an update.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void scannedCodeGoesToTheTabPage() {
        Activity main = WebPage.webTab();
        WebView web = WebPage.web(main);
        WebPage.call(web, "Android", "scanQrCode");
        Intent scan = WebPage.nextRequest();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        WebPage.answer(main, scan, new Intent().putExtra(CameraScan.SCAN_RESULT, "K10+500-QC-01"));
        // The scanned text comes back quoted as the one string argument of qrCodeCallBack.
        assertEquals("javascript:qrCodeCallBack(\"K10+500-QC-01\")", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void startLocationHandsTheFixToThePage() {
        fix();
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        WebPage.call(web, "Android", "startLocation");
        // The arguments are longitude first, then latitude: 115.86 then 28.68.
        assertEquals("javascript:getPileNo(115.86,28.68)", WebPage.awaitScript(web, "getPileNo("));
    }

    @Test
    public void locationTimesOutWithoutAFix() {
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        TestScheduler clock = new TestScheduler();
        // Every use of the computation scheduler now lands on clock, so the timeout fires only
        // when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        WebPage.call(web, "Android", "startLocation");
        // At 7 s nothing has failed; one more second brings locationFail, so the timeout lies
        // after 7 s and at or before 8 s.
        clock.advanceTimeBy(7, TimeUnit.SECONDS);
        AppDriver.idle();
        assertFalse(WebPage.scripts(web).contains("javascript:locationFail()"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        WebPage.awaitScript(web, "javascript:locationFail()");
        assertEquals("定位失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(WebPage.scripts(web).toString().contains("getPileNo"));
    }

    @Test
    public void tabPageGetsTheDevicesPosition() {
        fix();
        Activity main = WebPage.webTab();
        // Waits up to 10000 ms for the tab to store a fix in MyApplication.lat before the page
        // asks for it.
        AppDriver.waitFor(() -> MyApplication.lat != 0, 10000);
        WebPage.call(WebPage.web(main), "Android", "getLocationInfo");
        // Latitude comes first here, then longitude; with MyApplication.address unset, the third
        // argument is a fixed text rather than an address.
        assertEquals("javascript:setNativeLocation(28.68,115.86,'无法获取到定位信息')", shadowOf(WebPage.web(main)).getLastEvaluatedJavascript());
    }

    @Test
    public void navigationOpensTheChosenMapApp() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Only the Amap package is installed, so picking it yields an intent to that package,
        // while picking Baidu shows a toast and a market link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Activity page = WebPage.taskPage();
        WebPage.call(WebPage.web(page), "Android", "navigate", "梅岭隧道", 115.86, 28.68, 115.87, 28.69);
        assertTrue(AppDriver.texts(WebPage.popup()).contains("请选择导航地图"));
        AppDriver.click(WebPage.popup(), "高德地图");
        Intent amapIntent = WebPage.nextRequest();
        assertEquals("com.autonavi.minimap", amapIntent.getPackage());
        // The Amap URI carries the start point as lat=28.68 and lon=115.86.
        assertTrue(amapIntent.getDataString().contains("&lat=28.68&lon=115.86"));
        // Called a second time so the chooser is shown again, this time for the map app that is
        // not installed.
        WebPage.call(WebPage.web(page), "Android", "navigate", "梅岭隧道", 115.86, 28.68, 115.87, 28.69);
        AppDriver.click(WebPage.popup(), "百度地图");
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.baidu.BaiduMap", WebPage.nextRequest().getDataString());
    }
}
