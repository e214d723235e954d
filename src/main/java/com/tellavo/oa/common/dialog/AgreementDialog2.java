/*
 * Modal consent dialog that shows a welcome prompt one character per grid cell, so the
 * user-agreement and privacy-policy titles can be tapped inside the text. initView turns four
 * strings into AgreementTextBean items typed 0 for plain text, 1 for the user agreement and 2 for
 * the privacy policy, and a tap on a type 1 or 2 item opens the matching protocol activity. Back
 * and outside touches are disabled, so the agree and disagree buttons, which call their optional
 * listener and then dismiss, are the only exits.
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

public class AgreementDialog2 extends BaseDialog {

    OnConfirmListener mOnConfirmListener;
    OnCancelListener mOnCancelListener;

    List<AgreementTextBean> mDataList;
    Paint mPaint;

    public AgreementDialog2(Context context) {
        super(context, R.style.BaseDialogDimTheme);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_agreement2);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.DialogAnim);

        mPaint = new Paint();
        // Measures characters at 12sp; the rounded widths become span sizes in the grid below.
        mPaint.setTextSize(DisplayUtil.sp2px(12));
        mDataList = new ArrayList<>();

        String text_1 = "欢迎使用匠工帮，我们将通过";
        for (int i = 0; i < text_1.length(); ) {
            // Because ++i sits inside substring, each pass takes exactly one char and moves on,
            // giving one grid item per UTF-16 char.
            mDataList.add(new AgreementTextBean(text_1.substring(i, ++i), 0));
        }

        String text_2 = "《用户协议》";
        for (int i = 0; i < text_2.length(); ) {
            mDataList.add(new AgreementTextBean(text_2.substring(i, ++i), 1));
        }

        mDataList.add(new AgreementTextBean("和", 0));

        String text_3 = "《隐私政策》";
        for (int i = 0; i < text_3.length(); ) {
            mDataList.add(new AgreementTextBean(text_3.substring(i, ++i), 2));
        }

        String text_4 = "，帮助您了解我们为您提供的服务，我们如何处理个人信息以及您享有的权利，请您务必审慎阅读。我们会严格按照相关法律法规要求，采取各种安全措施来保护您的个人信息。";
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

        // Spans are pixels: the count is SCREEN_W minus dip2px(130), and each character spans its
        // measured width. With SCREEN_W 1080 and dip2px(130) 390 there are 690 spans per row, so
        // characters 36 pixels wide wrap after 19.
        final GridLayoutManager manager = new GridLayoutManager(mContext, DisplayUtil.SCREEN_W - DisplayUtil.dip2px(120 + 10));
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemWidth(mDataList.get(position).getText());
            }
        });
        recyclerView.setLayoutManager(manager);

        // Notifies before closing, so the listener runs while the dialog is still showing; a
        // missing listener only closes it.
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
     * Measured float width rounded to an int span count.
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
