package com.tellavo.oa.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.tellavo.oa.R;

/**
 * Base of the app's dialogs. onCreate calls setContentView() and then initView(), so a subclass
 * finds its views in initView; the window spans the screen width unless initView sizes it. The listener interfaces
 * below are shared by the dialogs and popups.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        // The dimmed theme is the default; use the two-argument constructor for any other.
        this(context, R.style.BaseDialogDimTheme);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Whatever context was passed in; it need not be an Activity.
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the abstract no-argument overload, not Dialog.setContentView(int); the subclass
        // calls the int version inside it.
        setContentView();
        // Full width by default; set before initView so a subclass may size its window itself.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initView();
    }

    /**
     * Sets the dialog's layout, normally with setContentView(R.layout.x).
     */
    public abstract void setContentView();

    /**
     * Looks up the views and sets up the dialog; runs after setContentView().
     */
    public abstract void initView();

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnSelectPositionListener {
        void selectPosition(int position);
    }

    public interface OnSelectedListener {
        void onSelected();
    }

    public interface OnSelectTimeListener {
        void selectTime(long time);
    }

    public interface OnSelectTextListener {
        void selectText(String text);
    }

    /*
     * Other names under which some screens implement the two listeners above (as
     * OptionsDialog.OnSelectListener, SelectDateDialog2.OnCompleteListener and so on). Each is an
     * OnSelectPositionListener or OnSelectTimeListener whose callback goes to the named method.
     */

    public interface OnSelectListener extends OnSelectPositionListener {
        /**
         * Implement only onSelect. The dialog calls selectPosition, and the default forwards it
         * here; overriding selectPosition as well bypasses onSelect.
         */
        void onSelect(int position);

        @Override
        default void selectPosition(int position) {
            onSelect(position);
        }
    }

    public interface OnOptionSelectedListener extends OnSelectPositionListener {
        /**
         * Has a position argument, unlike OnSelectedListener.onSelected(), so one class can
         * implement both.
         */
        void onSelected(int position);

        @Override
        default void selectPosition(int position) {
            onSelected(position);
        }
    }

    public interface OnOptionsChangeListener extends OnSelectPositionListener {
        void onOptionsChanged(int position);

        @Override
        default void selectPosition(int position) {
            onOptionsChanged(position);
        }
    }

    /**
     * onSelect(long) differs from OnSelectListener.onSelect(int) only in its parameter type, so a
     * class implementing both gets two overloads and must take care which one a call reaches.
     */
    public interface OnSelectDateListener extends OnSelectTimeListener {
        void onSelect(long time);

        @Override
        default void selectTime(long time) {
            onSelect(time);
        }
    }

    public interface OnDateChangeListener extends OnSelectTimeListener {
        void onComplete(long time);

        @Override
        default void selectTime(long time) {
            onComplete(time);
        }
    }

    public interface OnCompleteListener extends OnSelectTimeListener {
        /**
         * Despite the interface name, the callback is chooseResult, which receives the picked
         * time.
         */
        void chooseResult(long time);

        @Override
        default void selectTime(long time) {
            chooseResult(time);
        }
    }
}
