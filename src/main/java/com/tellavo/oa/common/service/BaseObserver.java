/*
 * Base RxJava observer that keeps a request's view in step with its result. Each emitted item
 * first ends any load-more state, then goes to the subclass's onNextX, and then the progress
 * dialog is closed and refresh is finished. On error it turns the exception into a toast and
 * forces a quit on a 401 from the service or HTTP layer. Refresh-capable activities and fragments
 * then react through loadFail. The Disposable captured on subscribe is exposed so the owner can
 * cancel the request.
 */
package com.tellavo.oa.common.service;

import android.widget.Toast;

import com.tellavo.oa.base.BaseRefreshActivity;
import com.tellavo.oa.base.BaseRefreshFragment;
import com.tellavo.oa.base.IBaseRefreshView;
import com.tellavo.oa.base.IBaseView;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * Used in onNext and onError with no null check, so the constructor argument must not be null.
     */
    private IBaseView mView;
    /**
     * Subclass hook for each item. It runs after load-more is marked complete but before the
     * dialog is dismissed; if it throws, the dismiss and finishRefresh below are skipped.
     */
    protected abstract void onNextX(T t);

    private Disposable mDisposable;

    public Disposable getDisposable() {
        return mDisposable;
    }

    public BaseObserver(IBaseView mView) {
        this.mView = mView;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so getDisposable lets the owner cancel the subscription later.
        mDisposable = d;
    }

    @Override
    public void onNext(T t) {
        if (mView instanceof IBaseRefreshView) {
            ((IBaseRefreshView) mView).loadMoreComplete();
        }
        onNextX(t);
        mView.dismissProgressDialog();
        if (mView instanceof IBaseRefreshView) {
            ((IBaseRefreshView)mView).finishRefresh();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        mView.dismissProgressDialog();
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            // Both timeout types become a ServiceException with code 65539 so they take the
            // service branch. For a refresh view this means no toast, only loadFail with the
            // wrapped exception.
            e = new ServiceException(65539, "连接服务器超时");
        }
        if (e instanceof ServiceException) {
            ServiceException exception = (ServiceException)e;
            // A service 401 shows a long toast and forces a quit, returning early so loadFail
            // below is not called.
            if (exception.getCode() == 401) {
                mView.showToast(exception.getMsg(), Toast.LENGTH_LONG);
                mView.forceQuit();
                return;
            } else if (!(mView instanceof IBaseRefreshView)) {
                // Refresh views get no toast for other service errors; they only get the loadFail
                // call below.
                mView.showToast(((ServiceException)e).getMsg());
            }
        } else if (e instanceof UnknownHostException) {
            mView.showToast("连接错误");
        } else if (e instanceof ConnectException) {
            mView.showToast("连接不到服务器");
        } else if (e instanceof HttpException) {
            // Unlike the service 401 branch, this path does not return after forceQuit, so
            // loadFail still runs.
            if (((HttpException) e).code() == 401) {
                mView.showToast("您的账号在其他设备登录", Toast.LENGTH_LONG);
                mView.forceQuit();
            } else if (((HttpException) e).code() == 400) {
                mView.showToast("资源不存在");
            } else {
                mView.showToast("服务器错误（" + ((HttpException) e).code() + "）");
            }
        } else if (e instanceof MalformedJsonException || e instanceof JsonParseException ||
                e instanceof NumberFormatException || e instanceof ClassCastException) {
            mView.showToast("返回数据解析错误");
        } else {
            mView.showToast("未知错误");
        }
        // The two checks are independent and receive the possibly rewritten exception, e.g. the
        // ServiceException made from a timeout.
        if (mView instanceof BaseRefreshActivity) {
            ((BaseRefreshActivity)mView).loadFail(e);
        }
        if(mView instanceof BaseRefreshFragment){
            ((BaseRefreshFragment)mView).loadFail(e);
        }
    }

    @Override
    public void onComplete() {

    }
}
