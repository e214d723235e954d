/*
 * Modal consent dialog that lays its prompt out one character per grid cell, so the two protocol
 * titles can be tapped inside running text. initView splits four strings into AgreementTextBean
 * items tagged 0 for plain text, 1 for the service agreement and 2 for the privacy policy; tapping
 * a type 1 or 2 item opens the matching protocol activity. The agree and disagree buttons call
 * their optional listener and then dismiss, and they are the only way out because back and outside
 * touches are disabled.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.tellavo.oa.HomeModule.activity.AppProtocolActivity;
import com.tellavo.oa.HomeModule.activity.PrivacyProtocolActivity;
import com.tellavo.oa.HomeModule.adapter.AgreementAdapter;
import com.tellavo.oa.HomeModule.model.AgreementTextBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class AgreementDialog extends BaseDialog {

    OnConfirmListener mOnConfirmListener;
    OnCancelListener mOnCancelListener;

    List<AgreementTextBean> mDataList;
    Paint mPaint;

    public AgreementDialog(Context context) {
        super(context, R.style.BaseDialogDimTheme);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_agreement);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.DialogAnim);

        mPaint = new Paint();
        // A 12sp measuring paint; each character's measured pixel width becomes its span size
        // below.
        mPaint.setTextSize(DisplayUtil.sp2px(12));
        mDataList = new ArrayList<>();

        String text_1 = "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。你可阅读";
        for (int i = 0; i < text_1.length(); ) {
            // substring(i, ++i) takes one char and advances i, so the loop emits one item per
            // UTF-16 char.
            mDataList.add(new AgreementTextBean(text_1.substring(i, ++i), 0));
        }

        String text_2 = "《服务协议》";
        for (int i = 0; i < text_2.length(); ) {
            mDataList.add(new AgreementTextBean(text_2.substring(i, ++i), 1));
        }

        mDataList.add(new AgreementTextBean("及", 0));

        String text_3 = "《隐私政策》";
        for (int i = 0; i < text_3.length(); ) {
            mDataList.add(new AgreementTextBean(text_3.substring(i, ++i), 2));
        }

        String text_4 = "了解详细信息。如果你同意，请点击“同意”按钮开始接受我们的服务。";
        for (int i = 0; i < text_4.length(); ) {
            mDataList.add(new AgreementTextBean(text_4.substring(i, ++i), 0));
        }

        AgreementAdapter adapter = new AgreementAdapter(mDataList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (mDataList.get(position).getType() == 1) {
                mContext.startActivity(new Intent(mContext, AppProtocolActivity.class));
            } else if (mDataList.get(position).getType() == 2) {
                mContext.startActivity(new Intent(mContext, PrivacyProtocolActivity.class));
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);

        // One span per pixel: the span count is SCREEN_W minus dip2px(132), and each item spans
        // its own measured width. If SCREEN_W is 1080 and dip2px(132) is 396, a row holds 684
        // spans, so characters 36 pixels wide fit 19 to a row before wrapping.
        final GridLayoutManager manager = new GridLayoutManager(mContext, DisplayUtil.SCREEN_W - DisplayUtil.dip2px(120 + 12));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemWidth(mDataList.get(position).getText());
            }
        });
        recyclerView.setLayoutManager(manager);

        // The listener runs before dismiss, so it still sees the dialog showing; with no listener
        // the dialog just closes.
        findViewById(R.id.agree_tv).setOnClickListener(v -> {
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
            dismiss();
        });

        findViewById(R.id.disagree_tv).setOnClickListener(v -> {
            if (mOnCancelListener != null) {
                mOnCancelListener.onCancel();
            }
            dismiss();
        });
    }

    /**
     * Rounds the float width to whole pixels, which here means whole spans.
     */
    private int getItemWidth(String text) {
        return Math.round(mPaint.measureText(text));
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }
}
