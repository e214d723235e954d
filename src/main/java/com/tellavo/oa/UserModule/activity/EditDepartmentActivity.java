/*
 * Lets a department be renamed, moved under another department and given a leader. At start, the
 * name and current leader come from the passed node, while the parent is found by loading the
 * whole tree and searching it. Picks from the two selection screens arrive through
 * onActivityResult, where a parent inside the department's own subtree is refused. Submitting
 * sends a JSON body with the id, the name and only the parent and leader that are known, then
 * closes with RESULT_OK on success.
 */
package com.tellavo.oa.UserModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Edits a department (the extra "bean"): its name, its parent and its leader, as
 * AddDepartmentActivity creates one. The department node carries no parent, so the parent is
 * looked up in the company tree. Returns RESULT_OK after saving.
 */
public class EditDepartmentActivity extends BaseActivity {

    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.parent_department_tv)
    TextView mParentDepartmentTv;
    @BindView(R.id.admin_tv)
    TextView mAdminTv;

    /**
     * The department being edited, as passed in; its id is what the tree search and the save use.
     */
    DepMemberListBean.DataBean mDepartment;
    /**
     * Null until either the tree search finds the parent or the user picks one; while null,
     * parentId is left out of the save.
     */
    DepMemberListBean.DataBean mParentDep;
    /**
     * The leader to send as leaderId; it starts as the first member flagged as leader, if any.
     */
    DepMemberListBean.DataBean.DeptUsersBean mAdmin;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_department;
    }

    @Override
    protected void initData() {
        mDepartment = (DepMemberListBean.DataBean) getIntent().getSerializableExtra("bean");
        mNameEt.setText(mDepartment.getDeptName());
        // The cursor goes to the end of the name so typing appends to it.
        mNameEt.setSelection(mNameEt.getText().length());
        // The leader flags are set by parseLeader on the tree the caller loaded.
        if (!Tools.listIsEmpty(mDepartment.getDeptUsers())) {
            for (DepMemberListBean.DataBean.DeptUsersBean user : mDepartment.getDeptUsers()) {
                if (user.isLeader()) {
                    mAdmin = user;
                    mAdminTv.setText(user.getRealName());
                    break;
                }
            }
        }
        // The request is asynchronous; until it answers, the parent label stays empty and a save
        // would omit parentId.
        getParentDepartment();
    }

    /**
     * Loads the company tree and finds the node whose children hold this department.
     */
    private void getParentDepartment() {
        RetrofitHelper.getClient().create(NoticeApi.class).getDeptUserList(1)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<DepMemberListBean>(this) {
                    @Override
                    protected void onNextX(DepMemberListBean data) {
                        // Nothing happens on an empty tree, and a parent the user already picked
                        // while the request was running is not overwritten.
                        if (Tools.listIsEmpty(data.getData()) || mParentDep != null) {
                            return;
                        }
                        // The search starts at the first item as root. If the department is that
                        // root itself, no node has it as a child, so findParent returns null and
                        // the label stays empty.
                        mParentDep = findParent(data.getData().get(0), mDepartment.getId());
                        if (mParentDep != null) {
                            mParentDepartmentTv.setText(mParentDep.getDeptName());
                        }
                    }
                });
    }

    private DepMemberListBean.DataBean findParent(DepMemberListBean.DataBean node, String id) {
        // A node without children cannot be anyone's parent.
        if (Tools.listIsEmpty(node.getChildren())) {
            return null;
        }
        // A match among the direct children makes this node the parent. Only after that is each
        // subtree searched depth-first, returning the first hit.
        for (DepMemberListBean.DataBean child : node.getChildren()) {
            if (child.getId() != null && child.getId().equals(id)) {
                return node;
            }
        }
        for (DepMemberListBean.DataBean child : node.getChildren()) {
            DepMemberListBean.DataBean parent = findParent(child, id);
            if (parent != null) {
                return parent;
            }
        }
        return null;
    }

    /**
     * True when id is the department itself or one of its sub-departments, which cannot become its
     * parent.
     */
    private boolean isInSubtree(DepMemberListBean.DataBean node, String id) {
        // Compares by id; a null id never matches.
        if (node.getId() != null && node.getId().equals(id)) {
            return true;
        }
        if (!Tools.listIsEmpty(node.getChildren())) {
            for (DepMemberListBean.DataBean child : node.getChildren()) {
                if (isInSubtree(child, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    @OnClick({R.id.back_iv, R.id.parent_department_layout, R.id.admin_layout, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.parent_department_layout:
                // Request code 1023 is matched in onActivityResult to handle the picked parent.
                startActivityForResult(new Intent(mContext, SelectDepartmentActivity.class).putExtra("startType", 1002), 1023);
                break;
            case R.id.admin_layout:
                // Request code 1012 is matched in onActivityResult for the picked leader.
                startActivityForResult(new Intent(mContext, SelectMemberActivity3.class), 1012);
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing, so the current parent and leader remain.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1023) {
                DepMemberListBean.DataBean parent = (DepMemberListBean.DataBean) data.getSerializableExtra("bean");
                // Moving a department under one of its own children would form a cycle. Any id
                // found in its subtree, including its own, is refused, and the earlier parent is
                // kept.
                if (isInSubtree(mDepartment, parent.getId())) {
                    showToast("不能选择本部门或其下级部门");
                    return;
                }
                mParentDep = parent;
                mParentDepartmentTv.setText(mParentDep.getDeptName());
            }
            if (requestCode == 1012) {
                mAdmin = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mAdminTv.setText(mAdmin.getRealName());
            }
        }
    }

    private void onSubmit() {
        // Only the name is required; a blank or spaces-only name is refused before any request.
        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
            showToast("请输入部门名称");
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", mDepartment.getId());
        jsonObject.addProperty("deptName", mNameEt.getText().toString().trim());
        // The same trimmed text is sent as both the short name and the full name.
        jsonObject.addProperty("fullName", mNameEt.getText().toString().trim());
        // The company root has no parent; its parent is then left as it is.
        if (mParentDep != null) {
            jsonObject.addProperty("parentId", mParentDep.getId());
        }
        if (mAdmin != null) {
            jsonObject.addProperty("leaderId", mAdmin.getId());
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        RetrofitHelper.getClient().create(UserApi.class)
                .editDepartment(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        // Only a response that passed handlerCode reaches here; RESULT_OK lets the
                        // caller tell a saved edit from a back press.
                        showToast("修改成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
