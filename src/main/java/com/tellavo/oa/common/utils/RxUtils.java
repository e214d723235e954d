package com.tellavo.oa.common.utils;

import com.tellavo.oa.base.IBaseView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The settings every request goes through, used as .compose(RxUtils.commonSettingA(this, this,
 * true)): the work runs on an IO thread and the results arrive on the main thread; the view's
 * progress dialog is shown at subscribe when asked for and dismissed when the stream ends; and
 * the stream is disposed when the screen is destroyed.
 */
public class RxUtils {

    /**
     * For an activity.
     */
    public static <T> ObservableTransformer<T, T> commonSettingA(RxAppCompatActivity activity, IBaseView view, boolean showProgress) {
        // doOnSubscribe sits below subscribeOn, so the dialog is shown on the thread that
        // subscribes. That thread must be the main thread. doFinally sits above the binding, so at
        // DESTROY the binding disposes the stream and the dialog is still dismissed.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (showProgress) view.showProgressDialog();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs once whether the stream completes, fails or is disposed.
                    if (showProgress) view.dismissProgressDialog();
                })
                .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * For a fragment; the stream is disposed at the fragment's destroy.
     */
    public static <T> ObservableTransformer<T, T> commonSettingF(RxFragment fragment, IBaseView view, boolean showProgress) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (showProgress) view.showProgressDialog();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (showProgress) view.dismissProgressDialog();
                })
                .compose(fragment.<T>bindUntilEvent(FragmentEvent.DESTROY));
    }

    /**
     * As commonSettingA, with the progress dialog that cannot be cancelled (login, register).
     */
    public static <T> ObservableTransformer<T, T> importanceCommonSettingA(RxAppCompatActivity activity, IBaseView view, boolean showProgress) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (showProgress) view.showImportanceProgressDialog();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // The same dismiss call closes the dialog that cannot be cancelled.
                    if (showProgress) view.dismissProgressDialog();
                })
                .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Only the binding: the stream is disposed when the activity is destroyed.
     */
    public static <T> ObservableTransformer<T, T> bindLifecycle(RxAppCompatActivity activity) {
        // No schedulers are set, so the stream runs on the caller's threads.
        return upstream -> upstream.compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Only the threads: work on an IO thread, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        // There is no lifecycle binding, so the stream keeps running after the screen is
        // destroyed.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
