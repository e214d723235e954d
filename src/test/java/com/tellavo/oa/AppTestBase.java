package com.tellavo.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.activity.MainActivity;
import com.tellavo.oa.HomeModule.activity.PwLoginActivity;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.server.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Shared base of the job tests: a fresh backend stand-in per test, the app pointed at it (after
 * MyApplication.onCreate, as a setting), RxJava's IO work counted so a test can wait for it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;
    private ThreadPoolExecutor io;
    /** IO tasks handed in and not yet finished (a task a worker has taken but not started counts too). */
    private final AtomicInteger pending = new AtomicInteger();

    @Before
    public void startBackend() throws Exception {
        // The preferences and event-bus singletons, ButterKnife's click gate and FileProvider's roots
        // would carry one test's user, screens, clicks and folders into the next.
        forget(SharedPreferencesManager.class, "instance");
        forget(RxBus.class, "sInstance");
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // A click in the previous test leaves ButterKnife's static gate closed until its re-enable
        // post runs. Reopening it keeps this test's first click from being swallowed.
        clicks.set(null, true);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = new StubServer();
        // Port 0 takes any free port, so baseUrl() is read from the server after start.
        server.start(0);
        RetrofitHelper.BASE_URL = server.baseUrl();
        // Called after BASE_URL changes, so whatever clearRetrofit drops is rebuilt against this
        // test's server.
        RetrofitHelper.clearRetrofit();
        // The pictures' file prefix too (MyApplication.mUrlPrefix, also a setting): the stand-in serves the files.
        Field files = MyApplication.class.getDeclaredField("mUrlPrefix");
        files.setAccessible(true);
        files.set(MyApplication.getInstance(), server.fileUrl());
        // Four fixed threads and an unbounded queue: execute never rejects a task, so every
        // increment gets the decrement in afterExecute. That call runs even when a task throws.
        io = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable task) {
                // Counted before the task is queued, so settle can never see 0 between hand-in and
                // start.
                pending.incrementAndGet();
                super.execute(task);
            }

            @Override
            protected void afterExecute(Runnable task, Throwable thrown) {
                pending.decrementAndGet();
            }
        };
        Scheduler scheduler = Schedulers.from(io);
        // Every Schedulers.io() use now runs on this pool until stopBackend resets the plugins.
        RxJavaPlugins.setIoSchedulerHandler(s -> scheduler);
        // Fixed location values for code that reads these system properties.
        System.setProperty("oa.location.lat", "30.2741");
        System.setProperty("oa.location.lng", "120.1551");
        System.setProperty("oa.location.address", "浙江省杭州市西湖区");
    }

    private static void forget(Class<?> owner, String singleton) throws Exception {
        Field field = owner.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void stopBackend() {
        // Reset before the pool is shut down so no later test schedules work on a dead executor.
        // shutdownNow then interrupts IO work still running.
        RxJavaPlugins.reset();
        io.shutdownNow();
        server.stop();
    }

    /** Waits until no IO work is queued or running and the main looper is idle. */
    protected void settle() {
        // Main-looper idling happens inside waitUntil on every pass.
        waitUntil(() -> pending.get() == 0);
    }

    /** Idles the main looper until the condition holds (10 s at most), then once more after. */
    protected void waitUntil(BooleanSupplier done) {
        // A wall-clock limit; waiting time is what passes, not Robolectric's looper clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                // Main-thread work posted by the last IO task may start new IO. So the condition
                // must still hold after a second idle.
                shadowOf(Looper.getMainLooper()).idle();
                if (done.getAsBoolean()) return;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // Gives the IO threads time to run between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks a view and lets ButterKnife's debounce and the work it starts finish. */
    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected void click(View view) {
        view.performClick();
        settle();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() drives create, start, resume and making visible before the work they start is
        // settled.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the screen that the given one opened last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each call looks at the next
        // screen started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    /** Opens the picker the caller started for a result, lets it pick, and hands its result back. */
    protected <T extends Activity> T pick(Activity caller, Class<T> picker, Consumer<T> pick) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        if (started == null || !picker.getName().equals(started.intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + picker.getSimpleName() + " to start for a result");
        }
        T screen = start(picker, started.intent);
        pick.accept(screen);
        settle();
        // Delivers the picker's result code and data to the caller's onActivityResult, as the
        // system would after the picker finishes.
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
        return screen;
    }

    /** Clicks the nearest clickable view that holds the visible text. */
    protected void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows \"" + text + "\" in " + texts(activity));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
    }

    /** All the texts the screen shows, in tree order. */
    protected String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The first visible TextView under the view that shows the text, or null. */
    protected static View find(View view, String text) {
        // A subtree that is invisible or gone is never searched, so hidden copies of a text don't
        // match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The whole text must match exactly, not just contain the words.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Asserts the detail's bottom bar shows just these buttons (their words, isShown), in bar order. */
    protected void assertButtons(Activity detail, String... words) {
        List<String> shown = new ArrayList<>();
        shownTexts(detail.findViewById(R.id.btn_layout), shown);
        assertEquals(Arrays.asList(words), shown);
    }

    /** Asserts an approver's bar: 拒绝/同意, and no 催办, 删除 or 编辑. */
    protected void assertApprover(Activity detail) {
        assertTrue("the approver sees 拒绝/同意", detail.findViewById(R.id.reject_layout).isShown() && detail.findViewById(R.id.pass_layout).isShown());
        assertFalse("the approver sees no 催办, 删除, 编辑", detail.findViewById(R.id.urge_layout).isShown() || detail.findViewById(R.id.delete_layout).isShown() || detail.findViewById(R.id.edit_layout).isShown());
    }

    private static void shownTexts(View view, List<String> out) {
        // isShown also hides texts whose parents are hidden. Empty texts are kept, so the list
        // matches the bar button for button.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), out);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each text ends with '|'. Checks such as "发现新版本 1.1.0|1. 新增功能" depend on this
            // separator.
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Logs a seeded user in through the app's own password login screen (the one before is logged out). */
    protected UserDataBean.DataBean login(String phone, String password) {
        // Starts from logged out, with consent already stored as the consent dialog stores it.
        SharedPreferencesManager.getInstance().clearUser();
        SharedPreferencesManager.getInstance().save("isAgreeProtocol", "true");
        PwLoginActivity login = start(PwLoginActivity.class);
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, password);
        // Ticks the agreement box; without it the login is refused with a toast.
        click(login, R.id.accept_layout);
        click(login, R.id.login_tv);
        UserDataBean.DataBean user = SharedPreferencesManager.getInstance().getUser();
        // A failed login shows up only as no stored user.
        if (user == null) throw new AssertionError("login of " + phone + " failed");
        return user;
    }

    protected UserDataBean.DataBean loginAdmin() {
        return login("13800000001", "Admin@123");
    }

    /** From the main screen (the user logged in), clicks a Workbench label and returns the screen it opens. */
    protected <T extends Activity> T openMenu(String label, Class<T> screen) {
        MainActivity main = start(MainActivity.class);
        clickText(main, label);
        return next(main, screen);
    }
}
