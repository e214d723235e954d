package com.tellavo.oa.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.tellavo.oa.HomeModule.activity.CodeLoginActivity;
import com.tellavo.oa.common.dialog.common.ImportanceProgressDialog;
import com.tellavo.oa.common.dialog.common.ProgressDialog;
import com.tellavo.oa.common.dialog.common.TipsDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen. onCreate sets the layout of getContentViewId, binds the checked-in
 * X_ViewBinding through ButterKnife, and only then calls initData. The IBaseView methods may be
 * called from any thread (the upload callbacks run on a worker thread); they run on the main
 * thread.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements IBaseView {

    /**
     * This screen. Public because helpers outside the subclasses (ChangeCompanyObserver) read it.
     */
    public Context mContext;

    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;
    private ImportanceProgressDialog mImportanceProgressDialog;
    private TipsDialog mTipsDialog;
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout and binding so that initData, and any helper it calls, already
        // sees a non-null context.
        mContext = this;
        setContentView(getContentViewId());
        // Binding has to come before initData, which uses the bound views; swapping the two leaves
        // them null.
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    protected abstract int getContentViewId();

    protected abstract void initData();

    /**
     * Adds no intent flags, so the context should be an Activity.
     */
    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Hides every fragment of this screen, adds the target the first time, then shows it.
     */
    public void showFragment(int containerId, BaseFragment fragment) {
        // A fragment added by a transaction still pending (two calls in one pass, as MainActivity
        // does for a push start) must be in the list to be hidden.
        getSupportFragmentManager().executePendingTransactions();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment tmpFragment : list) {
            ft.hide(tmpFragment);
        }
        // indexOf goes by equals, which for a Fragment is identity: pass the same instance every
        // time, or a new one is added again.
        if (list.indexOf(fragment) == -1) {
            ft.add(containerId, fragment);
        }
        ft.show(fragment);
        // commit() is applied later and throws if the screen's state has already been saved.
        ft.commit();
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            runOnUiThread(action);
        }
    }

    @Override
    public void showProgressDialog() {
        runOnMain(() -> {
            // Showing a dialog on a finishing screen can fail for lack of a valid window, so the
            // show is skipped instead.
            if (isFinishing()) return;
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
            }
            // Repeated calls while it is visible show nothing new, so overlapping requests do not
            // stack dialogs.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        });
    }

    @Override
    public void showProgressDialog(String msg) {
        runOnMain(() -> {
            if (isFinishing()) return;
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.show(msg);
        });
    }

    @Override
    public void showImportanceProgressDialog() {
        runOnMain(() -> {
            if (isFinishing()) return;
            if (mImportanceProgressDialog == null) {
                mImportanceProgressDialog = new ImportanceProgressDialog(this);
            }
            if (!mImportanceProgressDialog.isShowing()) {
                mImportanceProgressDialog.show();
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        runOnMain(() -> {
            // Does nothing when neither dialog is showing, so it can be called at the end of every
            // request, whichever dialog was opened.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (mImportanceProgressDialog != null && mImportanceProgressDialog.isShowing()) {
                mImportanceProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showToast(String msg, int duration) {
        runOnMain(() -> {
            if (mToast != null) {
                // The previous toast is cancelled so that rapid messages replace each other
                // instead of queueing.
                mToast.cancel();
            }
            // The application context is used, so the toast does not hold this screen.
            mToast = Toast.makeText(getApplicationContext(), msg, duration);
            mToast.show();
        });
    }

    @Override
    public void showTips(String tips) {
        runOnMain(() -> {
            if (isFinishing()) return;
            if (mTipsDialog == null) {
                mTipsDialog = new TipsDialog(this);
            }
            mTipsDialog.show(tips);
        });
    }

    /**
     * Logs out: clears the stored user and the session, and opens the login screen as a new task,
     * which closes every open screen.
     */
    @Override
    public void forceQuit() {
        runOnMain(() -> {
            SharedPreferencesManager.getInstance().clearUser();
            MyApplication.getInstance().quit();
            Intent intent = new Intent(this, CodeLoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every screen in the task, not just this
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy, since a dialog left attached to a
        // destroyed screen leaks its window.
        dismissProgressDialog();
        if (mTipsDialog != null && mTipsDialog.isShowing()) {
            mTipsDialog.dismiss();
        }
        super.onDestroy();
        // Unbound after the subclass's onDestroy has finished, since some subclasses still use
        // their bound views after calling super.onDestroy() (LegworkActivity's map).
        Unbinder unbinder = mUnbinder;
        // Cleared before posting, so the field never holds an unbinder that is already queued to
        // run.
        mUnbinder = null;
        if (unbinder != null) {
            new Handler(Looper.getMainLooper()).post(unbinder::unbind);
        }
    }
}
