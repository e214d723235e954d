/*
 * Provides the form for a card reissue request, for creating a new request or editing an existing
 * one. initData splits the user's comma-separated department ids and names from shared preferences
 * and picks the first department as the default. It then fetches the approval flow for a
 * department, fills the flow list and enables submit once the flow arrives. A ReissueCardBean
 * passed under "bean" pre-fills the time, the reason and the department. onSubmit checks the
 * inputs, posts them as JSON and closes the page with RESULT_OK when the post succeeds.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.WorkbenchModule.model.ReissueCardBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectReissueCardDateDialog;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.ServiceException;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.RxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补卡申请页面
 */
public class ReissueCardActivity extends BaseActivity {

  @BindView(R.id.date_tv)
  TextView mDateTv;
  @BindView(R.id.department_tv)
  TextView mDepartmentTv;
  @BindView(R.id.description_et)
  EditText mDescriptionEt;
  @BindView(R.id.flow_recyclerView)
  RecyclerView mFlowRecyclerView;
  @BindView(R.id.flow_tips_tv)
  TextView mFlowTipsTv;
  @BindView(R.id.submit_tv)
  TextView mSubmitTv;
  /**
   * Starts as the first listed department id and is replaced by a dialog choice or the pre-filled
   * bean.
   */
  String mSelectDepartmentId;
  /**
   * A value of 0 means no time has been picked yet, which onSubmit rejects.
   */
  long mSelectTime;
  SelectReissueCardDateDialog mSelectDateDialog;
  OptionsDialog mSelectDepartmentDialog;
  /**
   * Parallel to mDepartmentIdList by index. It is built only when there is more than one
   * department.
   */
  List<String> mDepartmentNameList;
  List<String> mDepartmentIdList;
  FlowAdapter mFlowAdapter;

  /**
   * Null when creating a new request. When it is set, its id is sent so the request updates the
   * existing entry.
   */
  ReissueCardBean mInfoBean;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_reissue_card;
  }

  @Override
  protected void initData() {
    mInfoBean = (ReissueCardBean) getIntent().getSerializableExtra("bean");
    mSelectDateDialog = new SelectReissueCardDateDialog(mContext, "选择补卡时间", selectTime -> {
      mSelectTime = selectTime;
      mDateTv.setText(DateUtils.parse("yyyy-MM-dd HH:mm", selectTime));
    });

    mFlowAdapter = new FlowAdapter(new ArrayList<>());
    mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mFlowRecyclerView.setAdapter(mFlowAdapter);

    UserDataBean.DataBean.UserInfoBean userInfoBean = SharedPreferencesManager.getInstance().getUser().getUserInfo();
    // A user with a single department gives a one-element list, and the flow is then fetched right
    // away for that department.
    mDepartmentIdList = new ArrayList<>(Arrays.asList(userInfoBean.getUser().getDeptId().split(",")));
    mSelectDepartmentId = mDepartmentIdList.get(0);
    if (mDepartmentIdList.size() > 1) {
      findViewById(R.id.select_department_layout).setVisibility(View.VISIBLE);
      mDepartmentNameList = new ArrayList<>(Arrays.asList(userInfoBean.getUser().getDeptName().split(",")));
      // The dialog returns an index that selects both the id and the name from the parallel lists.
      // Each selection fetches the flow again.
      mSelectDepartmentDialog = new OptionsDialog(mContext, "所在部门", mDepartmentNameList, index -> {
        mSelectDepartmentId = mDepartmentIdList.get(index);
        mDepartmentTv.setText(mDepartmentNameList.get(index));
        getFlow(mSelectDepartmentId);
      });
    } else {
      getFlow(mSelectDepartmentId);
    }
    if (mInfoBean != null) {
      // Removes the last three characters, the ":ss" part of a "yyyy-MM-dd HH:mm:ss" time, so the
      // text matches the minute format used by the date dialog.
      mDateTv.setText(mInfoBean.getTime().substring(0, mInfoBean.getTime().length() - 3));
      mSelectTime = DateUtils.convertTimeToLong(mInfoBean.getTime(), "yyyy-MM-dd HH:mm:ss");
      mDescriptionEt.setText(mInfoBean.getReason());
      // For a single-department user, the flow was already fetched for the first id above, and
      // this id is sent with the form but not fetched again.
      mSelectDepartmentId = mInfoBean.getDepartmentId();
      // With several departments, no flow is fetched until a department is known, so it is fetched
      // here for the saved one.
      if (mDepartmentIdList.size() > 1) {
        mDepartmentTv.setText(mInfoBean.getDepartment());
        getFlow(mSelectDepartmentId);
      }
    }
  }

  @OnClick({R.id.back_iv, R.id.select_date_layout, R.id.select_department_layout, R.id.submit_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.select_date_layout:
        mSelectDateDialog.show();
        break;
      case R.id.select_department_layout:
        // The dialog exists only when there is more than one department, which is also the only
        // case where initData shows this row.
        mSelectDepartmentDialog.show();
        break;
      case R.id.submit_tv:
        onSubmit();
        break;
      default:
        break;
    }
  }

  private void getFlow(String departmentId) {
    // Requests the approval flow for this form type and the given department, and fills the flow
    // list with the result.
    RetrofitHelper.getClient()
            .create(ApprovalApi.class)
            .getFlow("BKSP", departmentId)
            .compose(RxUtils.commonSettingA(this, this, true))
            .filter(ServiceErrorHandler::handlerCode)
            .subscribe(new BaseObserver<FlowBean>(this) {
              @Override
              protected void onNextX(FlowBean bean) {
                mFlowTipsTv.setVisibility(View.GONE);
                mFlowRecyclerView.setVisibility(View.VISIBLE);
                mSubmitTv.setEnabled(true);
                mFlowAdapter.setNewData(bean.getData());
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                // Only a ServiceException with this code switches to the tips text and disables
                // submit. Any other error is left to the base observer's handling.
                if ((e instanceof ServiceException) && ((ServiceException) e).getCode() == 11001) {
                  mFlowTipsTv.setText("未查询到审批配置，请联系管理员");
                  mFlowTipsTv.setVisibility(View.VISIBLE);
                  mFlowRecyclerView.setVisibility(View.GONE);
                  mSubmitTv.setEnabled(false);
                }
              }
            });
  }

  private void onSubmit() {
    // The checks run in order, time then reason then department, and each one stops at the first
    // missing input with its own toast.
    if (mSelectTime == 0) {
      showToast("请选择补卡时间");
      return;
    }
    if (TextUtils.isEmpty(mDescriptionEt.getText().toString())) {
      showToast("请输入补卡事由");
      return;
    }
    // The department text is required only when the user belongs to more than one department.
    if (mDepartmentIdList.size() > 1 && TextUtils.isEmpty(mDepartmentTv.getText().toString())) {
      showToast("请选择部门");
      return;
    }

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("time", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectTime));
      jsonObject.put("reason", mDescriptionEt.getText().toString());
      jsonObject.put("department", mSelectDepartmentId);
      // The id is added only when editing.
      if (mInfoBean != null) {
        jsonObject.put("id", mInfoBean.getId());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Sends the body as JSON with UTF-8 encoding.
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    RetrofitHelper.getClient()
            .create(ApprovalApi.class)
            .reissueCard(requestBody)
            .compose(RxUtils.commonSettingA(this, this, true))
            .filter(ServiceErrorHandler::handlerCode)
            .subscribe(new BaseObserver<BaseResponse>(this) {
              @Override
              protected void onNextX(BaseResponse baseResponse) {
                ReissueCardActivity.this.showToast("提交成功");
                // Reports RESULT_OK to the calling page before closing.
                ReissueCardActivity.this.setResult(RESULT_OK);
                ReissueCardActivity.this.finish();
              }
            });
  }
}
