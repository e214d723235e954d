/*
 * Shows a full-width popup that lists the stored user's tenants, with the current tenant placed
 * first. A child click on row 0 only dismisses the popup. A click on any other row marks that row
 * as selected, records its position, and 150 ms later dismisses the popup and reports the tenant
 * to the company listener. The add layout calls the join listener and dismisses, and tapping the
 * empty view dismisses. With more than six tenants the list height is capped.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.SelectCompanyAdapter;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyPopup extends PopupWindow {
    private OnSelectCompanyListener mOnSelectCompanyListener;
    private OnSelectJoinListener mOnSelectJoinListener;
    private RecyclerView mRecyclerView;
    private SelectCompanyAdapter mSelectItemAdapter;

    /**
     * Row 0 is the current tenant. A click on row 0 leaves this field unchanged.
     */
    private int mSelectPos;


    public SelectCompanyPopup(Context context, OnSelectCompanyListener onSelectCompanyListener, OnSelectJoinListener onSelectJoinListener) {
        super(context);
        mOnSelectCompanyListener = onSelectCompanyListener;
        mOnSelectJoinListener = onSelectJoinListener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_company, null);
        setContentView(view);

        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background drawable, here fully transparent, is set together with outside-touchable so
        // that touches outside the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.DialogAnim);


        mRecyclerView = view.findViewById(R.id.recycler_view);
        List<UserDataBean.DataBean.UserInfoBean.TenantsBean> list = new ArrayList<>();

        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        List<UserDataBean.DataBean.UserInfoBean.TenantsBean> tenants = SharedPreferencesManager.getInstance().getUser().getUserInfo().getTenants();
        // The tenant whose id equals the user's tenantId is inserted at index 0, and the others
        // keep their order. For example, A, B, C with the user in B gives B, A, C. If several ids
        // matched, the last one would end up first, and a null tenant id would throw on equals.
        for (UserDataBean.DataBean.UserInfoBean.TenantsBean tenant : tenants) {
            if(tenant.getTenantId().equals(user.getTenantId())){
                list.add(0, tenant);
            }else {
                list.add(tenant);
            }
        }


        mSelectItemAdapter = new SelectCompanyAdapter(list);

        mSelectItemAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (position == 0) {
                dismiss();
            } else {
// 选择
                mSelectItemAdapter.setSelect(position);
                mSelectPos = position;
                // The 150 ms delay lets the selection mark appear before the popup closes. The
                // tenant is read by the captured position when the delay ends.
                mRecyclerView.postDelayed(() -> {
                    dismiss();
                    mOnSelectCompanyListener.selectCompany(mSelectItemAdapter.getItem(position));
                }, 150);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mSelectItemAdapter);

        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // With more than six rows the height is 6.7 rows of dip2px(48), so a partial seventh row
        // is visible. With six or fewer rows the list wraps its content.
        if(list.size() > 6){
            layoutParams.height = (int) (DisplayUtil.dip2px(48) * 6.7f);
        }else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mRecyclerView.setLayoutParams(layoutParams);


        View addLayout = view.findViewById(R.id.add_layout);
        addLayout.setOnClickListener(v -> {
            mOnSelectJoinListener.onJoin();
            dismiss();
        });

        View emptyView = view.findViewById(R.id.empty_view);
        emptyView.setOnClickListener(v -> dismiss());

    }

    /**
     * Marks a row and records its position without calling either listener.
     */
    public void setSelect(int select){
        mSelectPos = select;
        mSelectItemAdapter.setSelect(select);
    }

    public int getSelectPos(){
        return mSelectPos;
    }


    public interface OnSelectCompanyListener {
        void selectCompany(UserDataBean.DataBean.UserInfoBean.TenantsBean item);
    }

    public interface OnSelectJoinListener {
        void onJoin();
    }
}
