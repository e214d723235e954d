/*
 * Each IBaseView call first checks whether the host is a BaseActivity; if so, it hands the call
 * over and returns, so the fragment shares the screen's dialogs and toast. Only under another host
 * does the fragment create its own ProgressDialog, ImportanceProgressDialog and TipsDialog, each
 * on first use and then reused. mContext is set in onAttach and read by those fallbacks. Each
 * onCreateView makes a new Unbinder, and onDestroyView releases it.
 */
package com.tellavo.oa.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tellavo.oa.common.dialog.common.ImportanceProgressDialog;
import com.tellavo.oa.common.dialog.common.ProgressDialog;
import com.tellavo.oa.common.dialog.common.TipsDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every tab and page fragment. onCreateView inflates getContentViewId into mContentView,
 * binds the checked-in X_ViewBinding, then calls initData. The IBaseView methods go to the host
 * when it is a BaseActivity, otherwise to this fragment's own dialogs; they may be called from any
 * thread.
 */
public abstract class BaseFragment extends RxFragment implements IBaseView {

    protected Activity mContext;
    protected View mContentView;

    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;
    private ImportanceProgressDialog mImportanceProgressDialog;
    private TipsDialog mTipsDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Held as an Activity rather than the Context passed in, because the fallbacks need
        // isFinishing().
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(getContentViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, mContentView);
        // Runs after binding, so bound fields are set, but before the view is returned, so the
        // view is not yet in the screen's layout.
        initData();
        return mContentView;
    }

    protected abstract int getContentViewId();

    protected abstract void initData();

    private BaseActivity hostActivity() {
        // Returns null both under a non-BaseActivity host and before onAttach. In either case the
        // IBaseView methods fall back to the fragment's own dialogs.
        return mContext instanceof BaseActivity ? (BaseActivity) mContext : null;
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            // Posts through a main-looper Handler rather than runOnUiThread, which would need a
            // non-null host. A posted action runs later, which is why each lambda checks mContext
            // again.
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    @Override
    public void showProgressDialog() {
        if (hostActivity() != null) {
            hostActivity().showProgressDialog();
            return;
        }
        runOnMain(() -> {
            // Returns without doing anything when the fragment has no host yet or the host is
            // finishing, so no dialog is opened on a closing window.
            if (mContext == null || mContext.isFinishing()) return;
            if (mProgressDialog == null) mProgressDialog = new ProgressDialog(mContext);
            // Thanks to the isShowing check, repeated calls leave a single dialog shown once.
            if (!mProgressDialog.isShowing()) mProgressDialog.show();
        });
    }

    @Override
    public void showProgressDialog(String msg) {
        if (hostActivity() != null) {
            hostActivity().showProgressDialog(msg);
            return;
        }
        runOnMain(() -> {
            if (mContext == null || mContext.isFinishing()) return;
            if (mProgressDialog == null) mProgressDialog = new ProgressDialog(mContext);
            // Unlike the no-argument overload, there is no isShowing check here: show(msg) is
            // called on every call.
            mProgressDialog.show(msg);
        });
    }

    @Override
    public void showImportanceProgressDialog() {
        if (hostActivity() != null) {
            hostActivity().showImportanceProgressDialog();
            return;
        }
        runOnMain(() -> {
            if (mContext == null || mContext.isFinishing()) return;
            if (mImportanceProgressDialog == null) mImportanceProgressDialog = new ImportanceProgressDialog(mContext);
            if (!mImportanceProgressDialog.isShowing()) mImportanceProgressDialog.show();
        });
    }

    @Override
    public void dismissProgressDialog() {
        if (hostActivity() != null) {
            hostActivity().dismissProgressDialog();
            return;
        }
        runOnMain(() -> {
            // Dismisses both kinds, so a caller need not remember which one it opened.
            if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
            if (mImportanceProgressDialog != null && mImportanceProgressDialog.isShowing()) mImportanceProgressDialog.dismiss();
        });
    }

    @Override
    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showToast(String msg, int duration) {
        if (hostActivity() != null) {
            hostActivity().showToast(msg, duration);
            return;
        }
        runOnMain(() -> {
            // A new Toast is made on each call, and the previous one is not cancelled as it is in
            // BaseActivity.
            if (mContext != null) Toast.makeText(mContext.getApplicationContext(), msg, duration).show();
        });
    }

    @Override
    public void showTips(String tips) {
        if (hostActivity() != null) {
            hostActivity().showTips(tips);
            return;
        }
        runOnMain(() -> {
            if (mContext == null || mContext.isFinishing()) return;
            if (mTipsDialog == null) mTipsDialog = new TipsDialog(mContext);
            mTipsDialog.show(tips);
        });
    }

    /**
     * Delegates to the host screen, which clears the user and opens the login screen.
     */
    @Override
    public void forceQuit() {
        // Under a non-BaseActivity host nothing happens, and the user stays logged in.
        if (hostActivity() != null) {
            hostActivity().forceQuit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbound at once: a pager may create this fragment's view again right after.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so that a later onDestroyView skips the unbind; the next onCreateView sets a
            // fresh Unbinder.
            mUnbinder = null;
        }
    }
}
