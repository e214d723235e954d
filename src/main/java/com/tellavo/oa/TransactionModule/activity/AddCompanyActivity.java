/*
 * Shows a form for adding a company record and posts it to the server. initData sets the title
 * from the "title" or "partyType" intent extras and builds a district picker from bundled city
 * JSON. It also loads the "unit_property" type list asynchronously to build the type picker. The
 * two pickers write the chosen city and type into the form and into mSelectDistrictDialog and
 * mSelectCompanyType, which onSubmit reads after validating the required fields in order. A
 * successful post sets RESULT_OK and closes the activity.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.TypeListBean;
import com.tellavo.oa.WorkbenchModule.model.CityJsonBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.dialog.SelectDistrictDialog;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddCompanyActivity extends BaseActivity {

  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.company_name_et)
  EditText mCompanyNameEt;
  @BindView(R.id.company_type_tv)
  TextView mCompanyTypeTv;
  @BindView(R.id.principal_et)
  EditText mPrincipalEt;
  @BindView(R.id.phone_et)
  EditText mPhoneEt;
  @BindView(R.id.email_et)
  EditText mEmailEt;
  @BindView(R.id.position_et)
  EditText mPositionEt;
  @BindView(R.id.city_tv)
  TextView mCityTv;
  @BindView(R.id.address_et)
  EditText mAddressEt;
  @BindView(R.id.invoice_title_et)
  EditText mInvoiceTitleEt;
  @BindView(R.id.id_et)
  EditText mIdEt;
  @BindView(R.id.bank_of_deposit_et)
  EditText mBankOfDepositEt;
  @BindView(R.id.bank_num_et)
  EditText mBankNumEt;
  @BindView(R.id.account_address_et)
  EditText mAccountAddressEt;

  /**
   * Created in initData, so select_city_layout shows it without a null check.
   */
  SelectDistrictDialog mSelectDistrictDialog;
  /**
   * Stays null until the type list arrives with at least one entry, and onViewClicked checks for
   * that.
   */
  OptionsDialog mSelectCompanyTypeDialog;
  /**
   * Kept in the same order as the option strings given to the type dialog, so a picked index maps
   * straight back to its entry.
   */
  List<TypeListBean.DataBean> mCompanyTypeList;
  /**
   * Only the exact value "PartyA" selects the PartyA title and unitType. Null or any other value
   * gives the internal variant.
   */
  String mPartyType;
  /**
   * Holds the dict key of the chosen type, while the visible type text holds its dict value.
   */
  String mSelectCompanyType;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_add_company;
  }

  @Override
  protected void initData() {
    mPartyType = getIntent().getStringExtra("partyType");
    String title = getIntent().getStringExtra("title");
    // A non-empty "title" extra takes precedence and gets a fixed prefix. Otherwise one of two
    // fixed titles is chosen from mPartyType.
    if (!TextUtils.isEmpty(title)) {
      mTitleTv.setText("新增" + title);
    } else {
      mTitleTv.setText("PartyA".equals(mPartyType) ? "新增甲方单位" : "新增内部单位");
    }

    // The callback copies the dialog's selected name into the city text, which onSubmit then
    // requires to be non-empty.
    mSelectDistrictDialog = new SelectDistrictDialog(mContext, () -> {
      mCityTv.setText(mSelectDistrictDialog.getSelectName());
    });
    // The TypeToken carries the generic List<CityJsonBean> type so Gson can build the list from
    // the city JSON string.
    mSelectDistrictDialog.setData(new Gson().fromJson(Tools.getCityJson(), new TypeToken<List<CityJsonBean>>(){}.getType()));

    RetrofitHelper.getClient().create(TransactionApi.class)
        .getTypeList("unit_property")
        .compose(RxUtils.commonSettingA(this, this, true))
        .filter(ServiceErrorHandler::handlerCode)
        .subscribe(new BaseObserver<TypeListBean>(this) {
          @Override
          protected void onNextX(TypeListBean bean) {
            // An empty list leaves the type dialog null, so tapping the type row later shows an
            // error toast.
            if (Tools.listIsEmpty(bean.getData())) {
              return;
            }

            mCompanyTypeList = bean.getData();
            List<String> selectCompanyTypeList = new ArrayList<>();
            for (TypeListBean.DataBean data : bean.getData()) {
              selectCompanyTypeList.add(data.getDictValue());
            }

            mSelectCompanyTypeDialog = new OptionsDialog(mContext, "选择单位类型", selectCompanyTypeList, options -> {
              // options is the picked index. For example, index 1 stores entry 1's key in
              // mSelectCompanyType and shows entry 1's value.
              mSelectCompanyType = mCompanyTypeList.get(options).getDictKey();
              mCompanyTypeTv.setText(mCompanyTypeList.get(options).getDictValue());
            });
          }
        });
  }

  @OnClick({R.id.back_iv, R.id.select_city_layout, R.id.select_company_type_layout, R.id.submit_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.select_city_layout:
        mSelectDistrictDialog.show();
        break;
      case R.id.select_company_type_layout:
        // The dialog is null while the request is pending, after it failed, or when it returned no
        // types.
        if (null != mSelectCompanyTypeDialog) {
          mSelectCompanyTypeDialog.show();
        } else {
          showToast("获取类型失败，请重新打开本页面");
        }

        break;
      case R.id.submit_tv:
        onSubmit();
        break;
    }
  }

  /**
   * Checks the required fields in order and stops at the first empty one with a toast. The
   * remaining fields are optional and are only sent when non-empty.
   */
  private void onSubmit() {
    if (TextUtils.isEmpty(mCompanyNameEt.getText().toString().trim())) {
      showToast("请输入供应商名称");
      return;
    }

    // In the code shown, the type text is set only together with mSelectCompanyType, so this check
    // also guards that value.
    if (TextUtils.isEmpty(mCompanyTypeTv.getText().toString().trim())) {
      showToast("请选择单位类型");
      return;
    }

    if (TextUtils.isEmpty(mPrincipalEt.getText().toString().trim())) {
      showToast("请输入负责人姓名");
      return;
    }

    if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
      showToast("请输入负责人手机号");
      return;
    }

    if (TextUtils.isEmpty(mCityTv.getText().toString().trim())) {
      showToast("请选择联系地址");
      return;
    }

    if (TextUtils.isEmpty(mAddressEt.getText().toString().trim())) {
      showToast("请输入详细地址");
      return;
    }

    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("unitType", "PartyA".equals(mPartyType) ? "PartyA" : "Internal");
    jsonObject.addProperty("companyName", mCompanyNameEt.getText().toString().trim());
    jsonObject.addProperty("companyAttributes", mSelectCompanyType);
    jsonObject.addProperty("principal", mPrincipalEt.getText().toString().trim());
    jsonObject.addProperty("phone", mPhoneEt.getText().toString().trim());
    // Empty optional fields are left out of the JSON rather than sent as empty strings.
    if (!TextUtils.isEmpty(mEmailEt.getText().toString().trim())) {
      jsonObject.addProperty("email", mEmailEt.getText().toString().trim());
    }

    if (!TextUtils.isEmpty(mPositionEt.getText().toString().trim())) {
      jsonObject.addProperty("job", mPositionEt.getText().toString().trim());
    }

    // Takes the entry at index 2 of the selected city path as the region and sends its code as a
    // number via Integer.valueOf.
    jsonObject.addProperty("addressRegionCode", Integer.valueOf(mSelectDistrictDialog.getSelectCity().get(2).getCode()));
    jsonObject.addProperty("detailAddress", mAddressEt.getText().toString().trim());

    if (!TextUtils.isEmpty(mInvoiceTitleEt.getText().toString().trim())) {
      jsonObject.addProperty("invoiceHeader", mInvoiceTitleEt.getText().toString().trim());
    }

    if (!TextUtils.isEmpty(mIdEt.getText().toString().trim())) {
      jsonObject.addProperty("taxpayerNumber", mIdEt.getText().toString().trim());
    }

    if (!TextUtils.isEmpty(mBankOfDepositEt.getText().toString().trim())) {
      jsonObject.addProperty("bank", mBankOfDepositEt.getText().toString().trim());
    }

    if (!TextUtils.isEmpty(mBankNumEt.getText().toString().trim())) {
      jsonObject.addProperty("bankAccount", mBankNumEt.getText().toString().trim());
    }

    if (!TextUtils.isEmpty(mAccountAddressEt.getText().toString().trim())) {
      jsonObject.addProperty("accountAddress", mAccountAddressEt.getText().toString().trim());
    }

    // Sends the JSON object as a UTF-8 JSON request body.
    RequestBody jsonObjectBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    RetrofitHelper.getClient().create(TransactionApi.class)
        .addInternalCompany(jsonObjectBody)
        .compose(RxUtils.commonSettingA(this, this, true))
        .filter(ServiceErrorHandler::handlerCode)
        .subscribe(new BaseObserver<BaseResponse>(this) {
          @Override
          protected void onNextX(BaseResponse response) {
            showToast("新增成功");
            // RESULT_OK tells an activity that started this one for a result that a company was
            // added.
            setResult(RESULT_OK);
            finish();
          }
        });
  }
}
