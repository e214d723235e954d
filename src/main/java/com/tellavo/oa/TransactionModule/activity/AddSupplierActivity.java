/*
 * Collects a new supplier's details from a form and posts them as JSON. initData builds a district
 * picker that writes the chosen name into the city text view. Clicks are routed by view id to
 * finish, open the picker, or submit. onSubmit checks six required inputs in a fixed order, then
 * builds the request with optional fields only when they are filled in. On an accepted response it
 * returns RESULT_OK to the caller and closes.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.WorkbenchModule.model.CityJsonBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.dialog.SelectDistrictDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 新增供应商
 */
public class AddSupplierActivity extends BaseActivity {

    /**
     * Form inputs read by onSubmit. Every value is trimmed before use, so input made only of
     * spaces counts as empty.
     */
    EditText mSupplierNameEt;
    EditText mBrandEt;
    EditText mPrincipalEt;
    EditText mPositionEt;
    EditText mPhoneEt;
    EditText mEmailEt;
    TextView mCityTv;
    EditText mAddressEt;
    EditText mInvoiceTitleEt;
    EditText mIdEt;
    EditText mBankOfDepositEt;
    EditText mBankNumEt;
    EditText mAccountAddressEt;

    /** 选择区域弹窗 */
    SelectDistrictDialog mSelectDistrictDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_supplier;
    }

    @Override
    protected void initData() {
        // The callback copies the picker's selected name into mCityTv. That is the only code shown
        // that sets that text, so a non-empty city means a selection was made.
        mSelectDistrictDialog = new SelectDistrictDialog(mContext, () -> mCityTv.setText(mSelectDistrictDialog.getSelectName()));
        // Parses the city JSON from Tools into a List<CityJsonBean> and hands it to the picker as
        // its choices.
        mSelectDistrictDialog.setData(new Gson().fromJson(Tools.getCityJson(),  new TypeToken<List<CityJsonBean>>() {
        }.getType()));
    }

    /**
     * Routes on the clicked view's id. Any other id falls through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_city_layout:
                mSelectDistrictDialog.show();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    /** 提交数据 */
    private void onSubmit() {
        // 供应商名称
        if (TextUtils.isEmpty(mSupplierNameEt.getText().toString().trim())) {
            // The checks run in field order, and only the first empty required field is reported
            // before returning. Example: with the name filled, brand "   " and the phone empty,
            // the toast asks for the brand and nothing is sent.
            showToast("请输入供应商名称");
            return;
        }
        // 品牌名称
        if (TextUtils.isEmpty(mBrandEt.getText().toString().trim())) {
            showToast("请输入品牌名称");
            return;
        }
        // 负责人姓名
        if (TextUtils.isEmpty(mPrincipalEt.getText().toString().trim())) {
            showToast("请输入负责人姓名");
            return;
        }
        // 负责人手机号
        if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
            showToast("请输入负责人手机号");
            return;
        }
        // 联系地址
        if (TextUtils.isEmpty(mCityTv.getText().toString().trim())) {
            showToast("请选择联系地址");
            return;
        }
        // 详细地址
        if (TextUtils.isEmpty(mAddressEt.getText().toString().trim())) {
            showToast("请输入详细地址");
            return;
        }

        // Required values go in trimmed. For example, "  ABC  " typed as the supplier name is sent
        // as companyName "ABC".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyName", mSupplierNameEt.getText().toString().trim());
        jsonObject.addProperty("brandName", mBrandEt.getText().toString().trim());
        jsonObject.addProperty("name", mPrincipalEt.getText().toString().trim());
        jsonObject.addProperty("phone", mPhoneEt.getText().toString().trim());
        // Optional fields are left out of the JSON entirely when empty, rather than sent as empty
        // strings. An empty email means there is no "email" key at all.
        if (!TextUtils.isEmpty(mEmailEt.getText().toString().trim())) jsonObject.addProperty("email", mEmailEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mPositionEt.getText().toString().trim())) jsonObject.addProperty("job", mPositionEt.getText().toString().trim());
        // Reads the entry at index 2 of the picker's selected list and converts its code to an
        // Integer. The selection must therefore have at least three levels, and the code must
        // parse as a decimal integer.
        jsonObject.addProperty("addressRegionCode", Integer.valueOf(mSelectDistrictDialog.getSelectCity().get(2).getCode()));
        jsonObject.addProperty("detailAddress", mAddressEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mInvoiceTitleEt.getText().toString().trim())) jsonObject.addProperty("invoiceHeader", mInvoiceTitleEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mIdEt.getText().toString().trim())) jsonObject.addProperty("taxpayerIdNumber", mIdEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mBankOfDepositEt.getText().toString().trim())) jsonObject.addProperty("accountBank", mBankOfDepositEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mBankNumEt.getText().toString().trim())) jsonObject.addProperty("bankCardNumber", mBankNumEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mAccountAddressEt.getText().toString().trim())) jsonObject.addProperty("accountAddress", mAccountAddressEt.getText().toString().trim());

        // Sends the JSON text as the body with a UTF-8 JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        // filter passes on only the responses for which ServiceErrorHandler.handlerCode returns
        // true. Any other response is dropped and never reaches onNextX.
        RetrofitHelper.getClient().create(TransactionApi.class).addSupplier(requestBody)
                .compose(RxUtils.commonSettingA(this, this,true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {

                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("新增成功");
                        // Sets RESULT_OK before finish so that a caller that started this screen
                        // for a result receives success.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
