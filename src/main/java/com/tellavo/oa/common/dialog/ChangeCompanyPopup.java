/*
 * Builds its list once, in the constructor, from the stored user. Tenants are copied in order,
 * except one whose id matches the user's current tenantId, which moves to index 0. The list is
 * empty when there is no stored user, no user info or no tenant list. Each tap closes the popup
 * before calling its listener, and no listener is null-checked, so all three must be set.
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

/**
 * Company switcher of the join screens, on the pattern of SelectCompanyPopup: the user's companies
 * with the current one on top, plus rows to join another company and to log out. Tapping row 0
 * (the current company) just closes the popup.
 */
public class ChangeCompanyPopup extends PopupWindow {
    private OnSelectCompanyListener mOnSelectCompanyListener;
    private OnSelectJoinListener mOnSelectJoinListener;
    private OnQuitListener mOnQuitListener;
    private RecyclerView mRecyclerView;
    private SelectCompanyAdapter mSelectItemAdapter;

    public ChangeCompanyPopup(Context context, OnSelectCompanyListener onSelectCompanyListener,
                              OnSelectJoinListener onSelectJoinListener, OnQuitListener onQuitListener) {
        super(context);
        mOnSelectCompanyListener = onSelectCompanyListener;
        mOnSelectJoinListener = onSelectJoinListener;
        mOnQuitListener = onQuitListener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_change_company, null);
        setContentView(view);

        // Being outside-touchable and focusable lets a touch outside the popup, or the back key,
        // close it. The background colour is fully transparent.
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.DialogAnim);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        List<UserDataBean.DataBean.UserInfoBean.TenantsBean> list = new ArrayList<>();
        UserDataBean.DataBean user = SharedPreferencesManager.getInstance().getUser();
        if (user != null && user.getUserInfo() != null && user.getUserInfo().getTenants() != null) {
            // With no inner user the id is null, so no tenant matches and the original order
            // stays.
            String curTenantId = user.getUserInfo().getUser() == null ? null : user.getUserInfo().getUser().getTenantId();
            for (UserDataBean.DataBean.UserInfoBean.TenantsBean tenant : user.getUserInfo().getTenants()) {
                // The equals call is made on the tenant's id, so a tenant without an id never
                // moves to the top. If several tenants share the current id, each one is inserted
                // at 0, and the last of them ends on top.
                if (tenant.getTenantId() != null && tenant.getTenantId().equals(curTenantId)) {
                    list.add(0, tenant);
                } else {
                    list.add(tenant);
                }
            }
        }

        mSelectItemAdapter = new SelectCompanyAdapter(list);
        mSelectItemAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // Row 0 counts as the current company even when no tenant matched and it is simply the
            // first one in the list; picking it then switches nothing.
            if (position == 0) {
                dismiss();
            } else {
                mSelectItemAdapter.setSelect(position);
                // The new selection shows briefly before the popup closes and reports it.
                mRecyclerView.postDelayed(() -> {
                    dismiss();
                    // The listener gets the tenant object from the adapter, not an index into the
                    // stored user's list.
                    mOnSelectCompanyListener.selectCompany(mSelectItemAdapter.getItem(position));
                }, 150);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mSelectItemAdapter);

        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // Beyond 6 rows the list is capped at 6.7 rows, so the cut row shows that it scrolls.
        if (list.size() > 6) {
            // Example: at a density of 3, dip2px(48) gives 144 px, and 144 × 6.7 = 964.8, which is
            // kept as 964. A list of six rows or fewer wraps its content.
            layoutParams.height = (int) (DisplayUtil.dip2px(48) * 6.7f);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mRecyclerView.setLayoutParams(layoutParams);

        // The popup is dismissed before the listener runs, in this handler and in the quit handler
        // below.
        view.findViewById(R.id.add_layout).setOnClickListener(v -> {
            dismiss();
            mOnSelectJoinListener.onJoin();
        });
        view.findViewById(R.id.quit_layout).setOnClickListener(v -> {
            dismiss();
            mOnQuitListener.onQuit();
        });
        // A tap on the empty_view area closes the popup without calling any listener.
        view.findViewById(R.id.empty_view).setOnClickListener(v -> dismiss());
    }

    public interface OnSelectCompanyListener {
        void selectCompany(UserDataBean.DataBean.UserInfoBean.TenantsBean item);
    }

    public interface OnSelectJoinListener {
        void onJoin();
    }

    public interface OnQuitListener {
        void onQuit();
    }
}
