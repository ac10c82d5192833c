package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.JsApiResult;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.config.AppConfig;
import com.dorleno.indon.uangcash.config.CommonParams;
import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static helpers shared across the app; the cached fields below are process-wide and never
 * synchronized.
 */
public class AppUtils {
    private static Gson jsonHelper;
    private static HttpParams apiParams;

    public static void showToast(String message) {
        showToastView(message);
    }



    /**
     * Seconds since the epoch as a decimal string, e.g. 1700000000123 ms gives "1700000000".
     */
    public static  String getTimestamp() {
        return System.currentTimeMillis() / 1000 + "";
    }

    /**
     * Returns one shared HttpParams that is cleared and refilled on every call, so a caller
     * holding an earlier result sees its contents replaced.
     */
    public static HttpParams buildCommonParams() {
        if (null == apiParams) {
            apiParams = new HttpParams();
        } else {
            apiParams.clear();
        }
        CommonParams.addCommonParams(apiParams);
        return apiParams;
    }

    /**
     * Lazily creates one shared instance on first use and reuses it afterwards.
     */
    public static Gson getJsonHelper() {
        if (null == jsonHelper) {
            jsonHelper = new Gson();
        }
        return jsonHelper;
    }
    /**
     * Uses the application context and a custom layout, so this works without an Activity but
     * needs R.id.toast_notice to exist in the layout.
     */
    private static void showToastView(String mess) {
        View toast = LayoutInflater.from(App.getContext()).inflate(R.layout.app_toast_layout, null);
        Toast event = new Toast(App.getContext());
        event.setView(toast);
        TextView title = toast.findViewById(R.id.toast_notice);
        title.setText(mess);
        event.show();
    }

    public static int getVersionCode() {
        try {
            return App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A fresh copy of the common params, so signing the version request leaves the shared ones as
     * they are.
     */
    public static HttpParams getVersionParams() {
        HttpParams params = new HttpParams();
        CommonParams.addCommonParams(params);
        return params;
    }

    public static void initStatistics() {
        loadAdvertisingId();
    }

    /**
     * Returns "" rather than null if the package lookup fails.
     */
    public static String getVersionName() {
        String versionName="";
            try {
                versionName= App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        return versionName;
    }
    private static  String   versionCache = "";
    private static  String clickUrl = "";
    private static ApkDownloadTask apkTask;


    /**
     * The download starts only in the granted callback; if the permission is refused, a long toast
     * is shown and nothing is fetched.
     */
    public static void downloadApk(final Context cx, final boolean existSign, final String urls) {
        com.yanzhenjie.permission.b_2.a(cx)
                .a(com.yanzhenjie.permission.e_2.a_2.i)
                .b(new com.yanzhenjie.permission.a_2() {
                    @Override
                    public void a(List<String> data) {
                        Toast.makeText(cx, R.string.Izin, Toast.LENGTH_LONG).show();
                    }
                })
                .a(new com.yanzhenjie.permission.a_2() {
                    @Override
                    public void a(List<String> data) {
                        // Arguments passed in order: source URL, target folder under external
                        // storage, file name.
                        String[] strs = new String[]{urls, Environment.getExternalStorageDirectory() + "/dorleno/app/", "uangcash_.apk"};
                        // Each call replaces the stored task reference; an earlier task is not
                        // cancelled here.
                        apkTask = new ApkDownloadTask(cx, existSign);
                        apkTask.execute(strs);
                    }
                }).a();
    }

    /**
     * Hash of the device id plus the current second, so two calls in the same second give the same
     * id.
     */
    public static String getClickId() {
        return ApiClient.md5(AppConfig.udid+getTimestamp());
    }

    public static String getAndroidId(Context cx) {

        String adid = Settings.System.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return adid;
    }





    /**
     * Runs the lookup on a new background thread, because it must not run on the main thread;
     * AppConfig.token stays unchanged if it throws.
     */
    public static void loadAdvertisingId() {

            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        com.google.android.gms.a.a.a_2.a_3 advertisingIdInfo = com.google.android.gms.a.a.a_2.a(App.getContext());
                        AppConfig.token = advertisingIdInfo.a();
                        Log.e("MainActivity", "adid: "+"  " +advertisingIdInfo.a());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Its thread ends once the lookup has run.
            executor.shutdown();
        }

    /**
     * Compares against every installed package name; throws if packName is null.
     */
    public static boolean isAppInstalled(Context context,String packName) {
        List<PackageInfo> packageInfos = context.getPackageManager()
                .getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Open type 1 goes to the store, 0 launches the installed app or opens a web link, 2 opens a
     * download page; other values only record the channel.
     */
    public static void openProduct(ProductInfoBean product, Context cx){
        if(product != null){
            // The channel is stored before branching, so it is saved even when the open type
            // matches no branch.
            AppConfig.channel = product.getPackageName();
            SpUtils.saveString(cx, "packname",product.getPackageName());
            if (product.getOpenType() == ProductInfoBean.OPEN_TYPE_GOOGLEPLAY) {
                reportClick(product.getDownloadUrl(),cx,""+product.getId());
                openGooglePlay(cx, product.getDownloadUrl());
            }else if(product.getOpenType()==ProductInfoBean.OPEN_TYPE_BROWSER) {
                String packName = product.getPackageName();
                boolean installed=  isAppInstalled(cx,packName);
                if (installed){
                PackageManager pm = cx.getPackageManager();
                launchApp(cx,packName,pm);
            } else {
                    System.out.println(product.getAfAppid()+"=============");
                    // With no AppsFlyer app id, the plain download URL is used; otherwise the
                    // device identifiers are appended as query parameters.
                    if (product.getAfAppid()==null || product.getAfAppid().equals("")) {
                        clickUrl =product.getDownloadUrl();
                    }else {
                        // Assumes the download URL already contains a "?" because every parameter
                        // is joined with "&".
                        clickUrl = product.getDownloadUrl()+"&clickid="+getClickId()+"&android_id="+getAndroidId(cx)+"&advertising_id="+ AppConfig.token+"&imei="+ DeviceInfo.getImei(App.getContext())+"&af_channel="+AppConfig.channelFrom;
                    }
                    // clickUrl is a static field, so the value reported and opened is the one
                    // built on this call.
                    reportClick(clickUrl,cx,""+product.getId());
                    IntentUtils.openWebNoDownload(cx,clickUrl);
                }
            } else if(product.getOpenType() == ProductInfoBean.OPEN_TYPE_DOWNLOAD) {
                reportClick(product.getDownloadUrl(),cx,""+product.getId());
                IntentUtils.openDownloadWeb(cx,product.getDownloadUrl());
            }
        }
        Log.i("gcersc", "packname"+ AppConfig.channel);
    }

    /**
     * Fire-and-forget: success and error are both ignored, so a failed report does not stop the
     * product from opening.
     */
    private static void reportClick(String url,final Context mContext,String productId) {
        AnalyticsEvents.logDownload(mContext);
        System.out.println(url+"========================");
        EasyHttp.post(ApiPaths.productAppsFlyerClick)
                .params("productId", "" + productId)
                .params("link", url)
                .execute(new CallBackProxy<JsApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {

                    }
                    @Override
                    public void onError(ApiException e) {

                    }
                }) {
                });
    }

    /**
     * Tries the Play Store app first and falls back to the web page if starting it throws; an
     * empty package name does nothing.
     */
    private static void openGooglePlay(Context context, String pkgName) {
        try {
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // The fallback intent has no FLAG_ACTIVITY_NEW_TASK, so it needs an Activity context.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + pkgName)));

        }
    }
    public static void launchApp(Context context,String rPackageName,PackageManager packageManager) {
        // Null when the package has no launcher activity, in which case nothing starts.
        Intent intent = packageManager.getLaunchIntentForPackage(rPackageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Lists launcher-visible apps and keeps only non-system packages; a package whose info cannot
     * be read is kept as well.
     */
    public static String getInstalledAppsJson(PackageManager packageManager) {
        List<String> sysAppList = new ArrayList<String>();
        List<String> myAppList = new ArrayList<String>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        // A package with several launcher activities is added once per activity, so the list can
        // contain duplicates.
        for (int i = 0; i < resolveInfos.size(); i += 1) {
            String pg = resolveInfos.get(i).activityInfo.packageName;
            try {
                ApplicationInfo applicationInfo = packageManager.getPackageInfo(pg, 0).applicationInfo;
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    myAppList.add(pg);
                    Log.i("Utils", pg);
                }
            } catch (Exception e){
                myAppList.add(pg);
                Log.i("Utils", "错误：" + pg);
            }
        }
        return getJsonHelper().toJson(myAppList);
    }
}
