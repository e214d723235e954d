/*
 * Common view operations: progress dialogs, toasts with an optional duration, tips and a forced
 * quit.
 */
package com.tellavo.oa.base;

public interface IBaseView {

    void showImportanceProgressDialog();

    void showProgressDialog();

    void showProgressDialog(String msg);

    void dismissProgressDialog();

    void showToast(String msg);

    void showToast(String msg, int duration);

    void showTips(String tips);

    void forceQuit();

}
