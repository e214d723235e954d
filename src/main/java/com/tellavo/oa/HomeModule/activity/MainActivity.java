/*
 * Main tabbed screen: four tab views switch a shared content area between lazily created
 * workbench, message, board and personal fragments, and the current tab is tracked so a repeat tap
 * does nothing. On start it sets the board tab's visibility from permissions, selects the
 * workbench tab, checks for a newer app version, uploads the push registration, subscribes to app
 * events and may jump to a page described by a startInfo intent extra. Event 1003 clears the user
 * and closes the screen, and event 1005 drops the message and board fragments so they are rebuilt
 * on next use.
 */
package com.tellavo.oa.HomeModule.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.tellavo.oa.HomeModule.model.MessageBean;
import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.HomeModule.model.VersionBean;
import com.tellavo.oa.MessageModule.activity.WarningDetailActivity;
import com.tellavo.oa.MessageModule.fragment.BoardFragment;
import com.tellavo.oa.MessageModule.fragment.MessageFragment;
import com.tellavo.oa.R;
import com.tellavo.oa.UserModule.fragment.MyFragment;
import com.tellavo.oa.WorkbenchModule.fragment.WorkbenchFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.common.AppUpdateDialog;
import com.tellavo.oa.common.dialog.common.ShowUpdateDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.TabBarView;
import com.google.gson.Gson;

/**
 * 主页模块--主页下的主界面
 */
public class MainActivity extends BaseActivity {

    TabBarView mWorkbenchView;
    TabBarView mMessageView;
    TabBarView mBoardView;
    TabBarView mMyView;

    WorkbenchFragment mWorkbenchFragment;
    MessageFragment mMessageFragment;
    BoardFragment mBoardFragment;
    MyFragment mMyFragment;
    /**
     * The tab currently selected; it is compared by reference to skip re-selecting the same tab.
     */
    TabBarView mCurTabBar;

    /**
     * Time of the last back press that only showed the exit toast; it starts at 0, so the first
     * press always toasts.
     */
    private long mLastBackTime;


    @Override
    protected void initData() {
        // The board tab appears only when the user has at least one of the two statistics
        // permissions.
        mBoardView.setVisibility(Tools.isHavePermission("statistics-company") || Tools.isHavePermission("statistics-project")
                ? View.VISIBLE : View.GONE);
        // A simulated tap, so the workbench tab starts selected through its normal click handling.
        mWorkbenchView.performClick();
        // Resets the stored departmentMember entry to empty every time this screen starts.
        SharedPreferencesManager.getInstance().save("departmentMember", "");
        getVersion();
        uploadJpushInfo();

        RxBus.get().toObservable(this, EventMsg.class).subscribe(msg -> {
            if (msg.getMsgType() == 1003) {
                SharedPreferencesManager.getInstance().clearUser();
                MyApplication.getInstance().quit();
                finish();
            } else if (msg.getMsgType() == 1005) {
                // Both fragments are removed in one transaction and their fields set to null, so
                // the next tap on either tab builds a new instance; if neither exists, an empty
                // transaction is committed.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (mMessageFragment != null) {
                    fragmentTransaction.remove(mMessageFragment);
                    mMessageFragment = null;
                }

                if (mBoardFragment != null) {
                    fragmentTransaction.remove(mBoardFragment);
                    mBoardFragment = null;
                }
                fragmentTransaction.commit();
            }
        });

        String startInfo = getIntent().getStringExtra("startInfo");
        // Start data is handled last, after the tabs and the event subscription are set up.
        if (!TextUtils.isEmpty(startInfo)) handlerStartInfo(startInfo);
    }

    public void onViewClicked(TabBarView view) {
        // Re-tapping the selected tab returns early, so its fragment is not shown again.
        if (mCurTabBar == view) {
            return;
        }
        setTabBarCheck(view);
        View decorView = getWindow().getDecorView();
        // setSystemUiVisibility replaces the whole flag set, so the personal tab drops the light
        // status bar flag and every other tab sets it.
        if (view.getId() == R.id.my_view) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        switch (view.getId()) {
            case R.id.workbench_view:
                // Each fragment is created on first selection and kept in its field, so later
                // switches reuse the same instance.
                if (mWorkbenchFragment == null) mWorkbenchFragment = new WorkbenchFragment();
                showFragment(R.id.content_layout, mWorkbenchFragment);
                break;
            case R.id.message_view:
                if (mMessageFragment == null) mMessageFragment = new MessageFragment();
                showFragment(R.id.content_layout, mMessageFragment);
                break;
            case R.id.board_view:
                if (mBoardFragment == null) mBoardFragment = new BoardFragment();
                showFragment(R.id.content_layout, mBoardFragment);
                break;
            case R.id.my_view:
                if (mMyFragment == null) mMyFragment = new MyFragment();
                showFragment(R.id.content_layout, mMyFragment);
                break;
        }
    }

    private void setTabBarCheck(TabBarView view) {
        // All four tabs are unchecked before the chosen one is checked, so exactly one shows as
        // selected.
        mCurTabBar = view;
        mWorkbenchView.setCheck(false);
        mMessageView.setCheck(false);
        mBoardView.setCheck(false);
        mMyView.setCheck(false);
        view.setCheck(true);
    }

    private void getVersion() {
        RetrofitHelper.getClient().create(UserApi.class)
                .getVersion("android")
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<VersionBean>(this) {
                    @Override
                    protected void onNextX(VersionBean bean) {
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // An unparsable privateVersion leaves 0, so no prompt appears; with an
                        // installed version code of 12 and a privateVersion of 15, the prompt path
                        // continues.
                        int publicVersion = 0;
                        try {
                            publicVersion = Integer.parseInt(bean.getData().getPrivateVersion());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (packageInfo.versionCode >= publicVersion)
                            return;

                        String postponeUpdate = SharedPreferencesManager.getInstance().read("postponeUpdate");
                        // Type 1 always prompts; other types prompt only when no postpone time is
                        // stored or the stored time is not today, so a postponement silences
                        // prompts for the rest of that day.
                        if (bean.getData().getType() == 1 || TextUtils.isEmpty(postponeUpdate) || !DateUtils.isToday(Long.parseLong(postponeUpdate))) {
                            String url = bean.getData().getAppUrl().startsWith("http") ? bean.getData().getAppUrl() : "https://" + bean.getData().getAppUrl();

                            ShowUpdateDialog dialog = new ShowUpdateDialog(mContext, bean.getData().getType(), bean.getData().getPublicVersion(), bean.getData().getContent(), () -> new AppUpdateDialog(mContext, url).show());
                            // The dialog cannot be dismissed by an outside touch or by the back
                            // button.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                });
    }

    private void uploadJpushInfo() {
        String deviceId = JPushInterface.getRegistrationID(MyApplication.getInstance());
        UserDataBean.DataBean user = SharedPreferencesManager.getInstance().getUser();
        // Skips the upload when the push service has no registration ID yet or no user is stored.
        if (!TextUtils.isEmpty(deviceId) && user != null) {
            // Stays empty if the package lookup fails, and the upload still goes out.
            String version = "";
            try {
                version = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            RetrofitHelper.getClient().create(UserApi.class)
                    .uploadDeviceInfo(MyApplication.getInstance().getUserId_2(), deviceId, "android", version)
                    .compose(RxUtils.importanceCommonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<BaseResponse>(this) {
                        @Override
                        protected void onNextX(BaseResponse baseResponse) {
                        }
                    });
        }
    }

    private void handlerStartInfo(String startInfo) {
        MessageBean messageBean = new Gson().fromJson(startInfo, MessageBean.class);
        // Page codes 01 to 05 open the message tab and pass the code on to the fragment, 12 opens
        // a warning detail, and any other code does nothing.
        if ("01".equals(messageBean.getPageCode())
                || "02".equals(messageBean.getPageCode())
                || "03".equals(messageBean.getPageCode())
                || "04".equals(messageBean.getPageCode())
                || "05".equals(messageBean.getPageCode())) {
            // Selects the message tab directly rather than through onViewClicked, so the status
            // bar flags are left as they were.
            setTabBarCheck(mMessageView);
            if (mMessageFragment == null)
                mMessageFragment = new MessageFragment();
            showFragment(R.id.content_layout, mMessageFragment);
            mMessageFragment.homeStartActivity(messageBean.getPageCode());
        } else if ("12".equals(messageBean.getPageCode())) {
            // The warning is identified by the message's warning id and opened with isRead and
            // isUnsubmitted both false.
            startActivity(new Intent(mContext, WarningDetailActivity.class)
                    .putExtra("id", messageBean.getWarningMessageId())
                    .putExtra("isRead", false)
                    .putExtra("isUnsubmitted", false));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 1022 closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == 1022)
            finish();
    }

    @Override
    public void onBackPressed() {
        // Exits only if the previous toast press was under 1500 ms ago: a press 1000 ms after it
        // exits, while one at 2000 ms shows the toast again and restarts the window.
        if (System.currentTimeMillis() - mLastBackTime < 1500)
            super.onBackPressed();
        else {
            showToast("再按一次退出APP");
            mLastBackTime = System.currentTimeMillis();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }
}
