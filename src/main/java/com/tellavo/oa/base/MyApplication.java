/*
 * Application class that sets process-wide state before any screen runs. A static block installs
 * the default refresh header, attachBaseContext enables MultiDex and fills DisplayUtil's screen
 * metrics, and onCreate publishes the singleton, creates the download notification channel, starts
 * push only if the stored isAgreeProtocol flag allows it, and sets the Retrofit base URL. It also
 * caches the logged-in user id, which quit resets.
 */
package com.tellavo.oa.base;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.zxing.DisplayUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends Application {

    private static MyApplication instance;
    private String mUrlPrefix = "http://files.example/";
    private String mUserId;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColors(context.getResources().getColor(R.color.theme_color));//全局设置主题颜色
            layout.setEnableLoadMore(false);
            layout.setReboundDuration(150);
            MaterialHeader header = new MaterialHeader(context);
            header.setColorSchemeColors(context.getResources().getColor(R.color.theme_color));
            return header;
        });
    }

    /**
     * Returns null until onCreate assigns the instance, so callers such as
     * SharedPreferencesManager must not run earlier.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install follows the super call because it needs the attached base context, and
        // it has to run before classes from secondary dex files load.
        super.attachBaseContext(base);
        /***** 配置分包 *****/
        MultiDex.install(this);

        /***** 计时工具初始化 *****/
        Tools.timingBegins();

        //获取像素密度等
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Copied into static fields before onCreate; the dip sizes are converted from the same
        // pixel sizes.
        DisplayUtil.density = metrics.density;
        DisplayUtil.densityDPI = metrics.densityDpi;
        DisplayUtil.screenWidthPx = metrics.widthPixels;
        DisplayUtil.screenhightPx = metrics.heightPixels;
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(this, metrics.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(this, metrics.heightPixels);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before SharedPreferencesManager.getInstance below, whose constructor reads this
        // instance.
        instance = this;

        NotificationManager manager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //渠道创建
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Notification channels exist only from API 26; IMPORTANCE_LOW posts these without
            // sound.
            NotificationChannel channel_down=new NotificationChannel("notificationDownload","下载更新", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel_down);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            closeAndroidPDialog();
        }

        // 极光
        String result = SharedPreferencesManager.getInstance().read("isAgreeProtocol");
        // Push starts only when the stored value is exactly "true"; a missing key reads as the
        // default and is skipped.
        if (result.equals("true")) {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        }

        RetrofitHelper.BASE_URL = "http://api.example/";
    }

    /**
     * 解除Android P 弹窗限制
     */
    private void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sets mHiddenApiWarningShown to true on the current ActivityThread through
            // reflection; any exception is printed and ignored.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化极光推送
     */
    public void firstLogin() {
        // Starts push without the isAgreeProtocol check done in onCreate.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public String getUrlPrefix() {
        return mUrlPrefix;
    }

    public String getUserId_2() {
        // The id is cached after the first non-empty read; while it is empty each call reads the
        // stored user again, and no stored user yields an empty string.
        if (TextUtils.isEmpty(mUserId)) {
            UserDataBean.DataBean user = SharedPreferencesManager.getInstance().getUser();
            mUserId = user == null ? "" : user.getUserId();
        }
        return mUserId;
    }

    /**
     * 当前退出登录操作
     */
    public void quit() {
        // Clearing the cached id makes the next getUserId_2 reload it; the stored preferences are
        // not touched here.
        mUserId = "";
        RetrofitHelper.clearRetrofit();
    }
}
