/*
 * Presents one member's join application, read from the given record, in a centred, animated
 * dialog. The close icon only dismisses and reports nothing. Pass and reject each dismiss first
 * and then report their constant to the listener.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.MemberListBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * One join application (avatar, name, phone, time) with "通过" and "拒绝". The listener gets
 * RESULT_PASS (0) or RESULT_REJECT (1).
 */
public class MemberJoinDialog extends BaseDialog {

    public static final int RESULT_PASS = 0;
    public static final int RESULT_REJECT = 1;

    private MemberListBean.DataBean.RecordsBean mBean;
    private OnResultListener mOnResultListener;

    public MemberJoinDialog(Context context, MemberListBean.DataBean.RecordsBean bean, OnResultListener onResultListener) {
        super(context);
        mBean = bean;
        mOnResultListener = onResultListener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_member_join);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        CircleAvatarView avatarView = findViewById(R.id.avatar_iv);
        // The avatar is built from the real name and the avatar value of the record.
        avatarView.setAvatar(mBean.getRealName(), mBean.getAvatar(), 16.0F);
        ((TextView) findViewById(R.id.name_tv)).setText(mBean.getRealName());
        ((TextView) findViewById(R.id.phone_tv)).setText(mBean.getPhone());
        ((TextView) findViewById(R.id.time_tv)).setText("申请时间：" + (mBean.getCreateTime() == null ? "" : mBean.getCreateTime()));
        // Closing gives no result, so the caller cannot tell it apart from the dialog simply going
        // away.
        findViewById(R.id.close_iv).setOnClickListener(v -> dismiss());
        findViewById(R.id.pass_tv).setOnClickListener(v -> {
            dismiss();
            // The listener is called without a null check, so the constructor must be given a
            // non-null one.
            mOnResultListener.onResult(RESULT_PASS);
        });
        findViewById(R.id.reject_tv).setOnClickListener(v -> {
            dismiss();
            mOnResultListener.onResult(RESULT_REJECT);
        });
    }

    /**
     * Receives RESULT_PASS or RESULT_REJECT, once per dialog, after it has been dismissed.
     */
    public interface OnResultListener {
        void onResult(int result);
    }
}
