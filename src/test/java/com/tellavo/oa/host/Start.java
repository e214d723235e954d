/*
 * Starts the app's manifest launcher activity under Robolectric against a local StubServer, then
 * prints the visible texts of the screen and of any showing dialog and renders both to a PNG. The
 * server address is put into RetrofitHelper and MyApplication before the activity is built, so the
 * screen's first requests and picture URLs already point at it. After the main looper has been
 * idled for a while, the decor views are printed and drawn.
 */
package com.tellavo.oa.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's start (README "Start"): the backend stand-in on a free loopback port, the app pointed
 * at it, the manifest's launcher activity started; prints the texts the screen shows and writes
 * target/start.png. Run with: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        // Port 0 lets the server pick a free port, which baseUrl() and fileUrl() then report.
        server.start(0);
        RetrofitHelper.BASE_URL = server.baseUrl();
        // clearRetrofit is called after the new BASE_URL is set, so that whatever it clears is
        // rebuilt against the new address.
        RetrofitHelper.clearRetrofit();
        System.out.println("backend stand-in: " + server.baseUrl());

        Context app = RuntimeEnvironment.getApplication();
        // The pictures' file prefix too (MyApplication.mUrlPrefix, also a setting): the stand-in serves the files.
        Field files = MyApplication.class.getDeclaredField("mUrlPrefix");
        files.setAccessible(true);
        files.set(app, server.fileUrl());
        // The launch intent comes from the manifest, and its component names the activity class,
        // which is loaded by name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Fifty rounds of idling with 10 ms sleeps, about half a second, give replies from
        // background threads time to post back and be handled on the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("screen: " + cls.getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // Only the most recent dialog is taken, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (top != null) {
            System.out.println("dialog:");
            print(top);
        }

        // The screen is drawn on a 1080 by 1920 white canvas. A showing dialog is drawn over a
        // translucent black layer at 90 percent of the width and at most 75 percent of the height,
        // which is 972 by up to 1440.
        int w = 1080, h = 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(root, canvas, w, h);
        if (top != null) {
            canvas.drawColor(0x66000000);
            draw(top, canvas, w * 9 / 10, h * 3 / 4);
        }
        File out = new File("target/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out.getAbsolutePath());
        server.stop();
    }

    /**
     * The height is measured EXACTLY only when h equals the canvas height, as it does for the
     * root, and AT_MOST otherwise, so a dialog keeps its own height. The translation then centres
     * the view: a dialog 972 wide is shifted by (1080 - 972) / 2 = 54.
     */
    private static void draw(View view, Canvas canvas, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, h == canvas.getHeight() ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // save and restore keep the centring translation from carrying over into the next draw on
        // the same canvas.
        canvas.save();
        canvas.translate((canvas.getWidth() - view.getMeasuredWidth()) / 2f, (canvas.getHeight() - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
    }

    /**
     * Prints visible texts depth-first with a two-space indent. An EditText with no text prints
     * its hint instead, and a hidden view's subtree is skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv instanceof EditText ? tv.getHint() : null;
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
