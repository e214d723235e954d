/*
 * Robolectric tests of behaviour shared by the app's screens: how BaseObserver turns each kind of
 * failure into a toast, and how a 401 logs the user out, plus the load-more and empty-view
 * behaviour of the paged list screens. The toastFor helper sends an error straight into a
 * throwaway observer bound to a live screen and reads back the toast it left. The list test first
 * changes data through the same Retrofit APIs the screens use, then starts a screen and compares
 * its adapter with that data. Both tests rely on the login and screen helpers inherited from
 * AppTestBase, so they run against a logged-in session.
 */
package com.tellavo.oa.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.HomeModule.activity.CodeLoginActivity;
import com.tellavo.oa.HomeModule.activity.PwLoginActivity;
import com.tellavo.oa.MessageModule.activity.NoticeListActivity;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalListActivity;
import com.tellavo.oa.WorkbenchModule.activity.ClockInActivity;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.WorkbenchModule.model.NoticeListBean;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BaseRulesTest extends AppTestBase {


    /** The toast a screen shows for an error that reaches its observer. */
    private static String toastFor(BaseActivity screen, Throwable error) {
        // Clearing first makes the result belong to this error alone: an error that shows no toast
        // yields null instead of an earlier screen's text.
        ShadowToast.reset();
        // Only onError is exercised, so onNextX is left empty; the observer is tied to the given
        // screen so that a quit can finish it.
        new BaseObserver<Object>(screen) {
            @Override
            protected void onNextX(Object o) {
            }
        }.onError(error);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Wraps a Retrofit error response with the given status and an empty plain-text body;
     * Retrofit's Response.error rejects codes below 400, so only failing statuses can be built
     * here.
     */
    private static HttpException http(int code) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "")));
    }

    @Test
    public void baseObserverMapsErrorsToMessagesAndA401ForcesAQuit() {
        PwLoginActivity screen = start(PwLoginActivity.class);
        assertEquals("无假期余额", toastFor(screen, new ServiceException(29004, "无假期余额")));
        assertEquals("连接服务器超时", toastFor(screen, new SocketTimeoutException()));
        assertEquals("连接错误", toastFor(screen, new UnknownHostException()));
        assertEquals("连接不到服务器", toastFor(screen, new ConnectException()));
        // The 400 maps to a fixed message, while 502 falls through to a message that embeds the
        // status in parentheses.
        assertEquals("资源不存在", toastFor(screen, http(400)));
        assertEquals("服务器错误（502）", toastFor(screen, http(502)));
        assertEquals("返回数据解析错误", toastFor(screen, new JsonParseException("bad")));
        assertEquals("未知错误", toastFor(screen, new IllegalStateException()));
        // None of the errors above finishes the screen; only the 401 cases below do.
        assertFalse(screen.isFinishing());

        // A token the stand-in does not know: the first request of the next screen gets HTTP 401.
        loginAdmin();
        SharedPreferencesManager.getInstance().getUser().setAccessToken("expired-token");
        ClockInActivity clock = start(ClockInActivity.class);
        // The forced quit shows a toast, clears the stored user and launches CodeLoginActivity
        // with FLAG_ACTIVITY_CLEAR_TASK, so the old task's screens are dropped rather than left
        // below the login.
        assertEquals("您的账号在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertNull(SharedPreferencesManager.getInstance().getUser());
        Intent launcher = shadowOf(clock).getNextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(clock.isFinishing());

        // A 401 carried in the answer's code quits the same way.
        loginAdmin();
        PwLoginActivity other = start(PwLoginActivity.class);
        assertEquals("登录已过期", toastFor(other, new ServiceException(401, "登录已过期")));
        // The cleared user and the finishing state are checked only after settle().
        settle();
        assertNull(SharedPreferencesManager.getInstance().getUser());
        assertTrue(other.isFinishing());
    }

    /**
     * Joins the texts of visible, non-empty TextViews in depth-first order, each followed by '|'.
     * A hidden view returns before recursing, so its whole subtree is skipped: a layout with a
     * visible "A" and a gone group holding "B" gives "A|".
     */
    private static String viewTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void refreshBasesLoadMoreUntilTheTotalAndShowTheEmptyView() {
        loginAdmin();
        NoticeApi api = RetrofitHelper.getClient().create(NoticeApi.class);
        int total = api.getList(1).blockingFirst().getData().getTotal();
        // Tops the notices up to thirteen so that there is one full page of ten and then a short
        // page; with a starting total of 4, nine are submitted, and with 13 or more, none.
        for (int i = total; i < 13; i++) {
            api.submitNotice(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    "{\"title\":\"通知" + i + "\",\"content\":\"内容\",\"author\":\"行政部\"}")).blockingFirst();
        }
        // Matches the count after the loop, whichever branch the loop took.
        total = Math.max(total, 13);

        NoticeListActivity notices = start(NoticeListActivity.class);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        // Each pass scrolls to the last row to trigger load-more; the assertion stops the loop
        // from spinning forever if a page adds nothing.
        while (adapter.getData().size() < total) {
            int before = adapter.getData().size();
            list.scrollToPosition(adapter.getItemCount() - 1);
            settle();
            assertTrue("load-more must add a page", adapter.getData().size() > before);
        }
        assertEquals(total, adapter.getData().size());
        // One more scroll after everything has loaded must bring up the end-of-list footer instead
        // of another request.
        list.scrollToPosition(adapter.getItemCount() - 1);
        settle();
        assertTrue(texts(notices), texts(notices).contains("没有更多了"));

        // Ids from pages one and two are gathered through the API and removed in one comma-joined
        // call, after which the screen must show no rows.
        List<String> ids = new ArrayList<>();
        for (NoticeListBean.DataBean.RecordsBean r : api.getList(1).blockingFirst().getData().getRecords()) ids.add(r.getId());
        for (NoticeListBean.DataBean.RecordsBean r : api.getList(2).blockingFirst().getData().getRecords()) ids.add(r.getId());
        api.remove(String.join(",", ids)).blockingFirst();
        // A fresh screen is started so that it loads the list again after the removal.
        notices = start(NoticeListActivity.class);
        adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) notices.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(0, adapter.getData().size());
        assertTrue(texts(notices), texts(notices).contains("暂无公告"));

        // The fragment twin. A member has nothing waiting for approval: the empty view.
        UserDataBean.DataBean member = login("13800000002", "Member@123");
        // The extra showPosition 0 is passed and the first fragment in the manager is inspected,
        // since the list lives in a fragment rather than in the activity.
        ApprovalListActivity mine = start(ApprovalListActivity.class, new Intent().putExtra("showPosition", 0));
        Fragment empty = mine.getSupportFragmentManager().getFragments().get(0);
        assertTrue(viewTexts(empty.getView()), viewTexts(empty.getView()).contains("暂无数据"));
        // Eleven re-issue requests from the member wait for the admin: one page and then the rest.
        ApprovalApi approvals = RetrofitHelper.getClient().create(ApprovalApi.class);
        // Eleven is one more than the page size of ten, so the admin's list needs a second page;
        // each request carries the member's department id and a reason numbered by i.
        for (int i = 1; i <= 11; i++) {
            approvals.reissueCard(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    "{\"time\":\"2024-03-" + (10 + i) + " 09:00:00\",\"reason\":\"忘记打卡" + i + "\",\"department\":\""
                            + member.getUserInfo().getUser().getDeptId() + "\"}")).blockingFirst();
        }
        loginAdmin();
        ApprovalListActivity inbox = start(ApprovalListActivity.class, new Intent().putExtra("showPosition", 0));
        Fragment pending = inbox.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = pending.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> pages = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // The count after the second page is checked as at least eleven, not as exactly eleven, so
        // the admin's inbox may hold other pending items as well.
        assertEquals(10, pages.getData().size());
        rows.scrollToPosition(pages.getItemCount() - 1);
        settle();
        assertTrue(pages.getData().size() >= 11);
        rows.scrollToPosition(pages.getItemCount() - 1);
        settle();
        assertTrue(viewTexts(pending.getView()), viewTexts(pending.getView()).contains("没有更多了"));
    }

}
