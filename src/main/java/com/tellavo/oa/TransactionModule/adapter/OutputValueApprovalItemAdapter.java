/*
 * Binds each approval detail record to an editable row: material fields come from the record's
 * material object, the approval quantity is typed into an EditText, and the approved value is
 * recomputed as quantity times a contract unit price chosen by the apply type. setApplyType sets
 * both the price label and which price getUnitPrice reads, so it should be called before rows are
 * bound. Each edit writes the new quantity and value back into the record, then notifies the
 * OnInputListener.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.OutputInventoryListBean;
import com.tellavo.oa.TransactionModule.model.OutputValueApprovalInventoryListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class OutputValueApprovalItemAdapter extends BaseQuickAdapter<OutputValueApprovalInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Two fixed decimals for prices and money, so 12.5 shows as "12.50".
     */
    DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Up to two decimals with trailing zeros dropped, used for quantities, so 3.0 shows as "3" and
     * 12.50 as "12.5".
     */
    DecimalFormat format2 = new DecimalFormat("0.##");
    /**
     * Label text set by setApplyType; it stays null until that call.
     */
    String mUnitPriceTypeTv;//单价类型
    /**
     * Compared against the three literal keys in getUnitPrice; null or empty makes every unit
     * price 0.
     */
    String mApplyType;
    /**
     * Called after each approval quantity edit, once the record has been updated.
     */
    OnInputListener mOnInputListener;

    public OutputValueApprovalItemAdapter(List<OutputValueApprovalInventoryListBean.DataBean.RecordsBean> data, OnInputListener onInputListener) {
        super(R.layout.adapter_output_value_approval_item, data);
        mOnInputListener = onInputListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OutputValueApprovalInventoryListBean.DataBean.RecordsBean item) {
        // Layout position is zero-based, so the first row reads "明细 · 1".
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));

        // The material object may be null; each material field then shows an empty string instead.
        OutputInventoryListBean.DataBean.RecordsBean.EngineerListVOBean materialVO = item.getMaterialVO();
        helper.setText(R.id.profession_name_tv, materialVO == null ? "" : materialVO.getProfessionalName());//专业名称
        helper.setText(R.id.catalogue_tv, materialVO == null ? "" : materialVO.getSubheading());//目录名称
        helper.setText(R.id.material_num_tv, materialVO == null ? "" : materialVO.getMaterialNumber());//物料编号
        helper.setText(R.id.category_tv, materialVO == null ? "" : materialVO.getType());//类型
        helper.setText(R.id.unit_tv, materialVO == null ? "" : materialVO.getUnit());//单位
        helper.setText(R.id.area_tv, materialVO == null ? "" : materialVO.getArea());//区域
        helper.setText(R.id.contract_num_tv, materialVO == null ? "" : format2.format(materialVO.getContractAmount()));//合同数量
        helper.setText(R.id.apply_number_tv, materialVO == null ? "" : format2.format(materialVO.getTooInformationNumber()));//填报数量
        helper.setText(R.id.cur_apply_num_tv, format2.format(item.getThisInformationNumber()));//本次填报数量
        EditText approvalEt = helper.getView(R.id.cur_approval_num_et);
        // A recycled row still carries the watcher from its previous binding under this tag;
        // removing it before the setText below keeps that old watcher from firing and writing this
        // row's text into the previous record.
        Object oldWatcher = approvalEt.getTag(R.id.cur_approval_num_et);
        if (oldWatcher instanceof TextWatcher) {
            approvalEt.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The stored quantity is a string and is reformatted for display, so "5.50" shows as
        // "5.5"; empty stays empty.
        helper.setText(R.id.cur_approval_num_et, TextUtils.isEmpty(item.getThisApprovalNumber()) ? "" : format2.format(Double.parseDouble(item.getThisApprovalNumber())));//本次审批数量
        helper.setText(R.id.unit_price_type_tv, mUnitPriceTypeTv);//单价类型
        // Guarded on the material object because getUnitPrice dereferences it for the three known
        // apply types.
        helper.setText(R.id.unit_price_tv, materialVO == null ? "" : format.format(getUnitPrice(item)));//单价
        helper.setText(R.id.report_value_tv, format.format(item.getThisOutputValue()));//本次填报产值
        // A zero approved value shows blank here, but after an edit it is always formatted, so
        // clearing the field shows "0.00".
        helper.setText(R.id.approval_value_tv, item.getThisApprovalMoney() == 0 ? "" : format.format(item.getThisApprovalMoney()));//本次审批产值

        // Delete icon clicks go to the adapter's child click listener.
        helper.addOnClickListener(R.id.delete_iv);

        // A new watcher is made for each binding so that it captures this row's record and holder.
        BaseTextWatcher approvalWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Stops the loop caused by et.setText(str) below, which fires this method again
                // with text that now equals the stored value.
                if (s.toString().equals(item.getThisApprovalNumber())) {
                    return;
                }
                if (s.length() > 0) {
                    // The normalised input is stored and also written back into the field, so the
                    // field and the record stay equal.
                    String str = NumberUtils.checkInput(s.toString());
                    item.setThisApprovalNumber(str);
                    EditText et = helper.getView(R.id.cur_approval_num_et);
                    et.setText(str);
                    // Moves the cursor to the end after the text is replaced.
                    et.setSelection(str.length());
                } else {
                    item.setThisApprovalNumber("");
                }

                // For example, quantity "3" at a unit price of 12.5 gives 37.5, shown as "37.50".
                double applyNum = TextUtils.isEmpty(item.getThisApprovalNumber()) ? 0 : Double.parseDouble(item.getThisApprovalNumber());
                item.setThisApprovalMoney(NumberUtils.multiply(applyNum, item.getMaterialVO() == null ? 0 : getUnitPrice(item)).doubleValue());//本次审批产值 = 本次审批数量 x 单价

                helper.setText(R.id.approval_value_tv, format.format(item.getThisApprovalMoney()));
                mOnInputListener.onInputNum();
            }
        };
        approvalEt.addTextChangedListener(approvalWatcher);
        // Stored under the same id that the next binding reads before it rebinds this view.
        approvalEt.setTag(R.id.cur_approval_num_et, approvalWatcher);
    }

    /**
     * Maps the apply type to the comprehensive, material or construction contract price. An empty
     * type, or any other type, gives 0. The record must have a material object when the type is
     * one of the three.
     */
    private double getUnitPrice(OutputValueApprovalInventoryListBean.DataBean.RecordsBean item) {
        double price = 0;
        if (TextUtils.isEmpty(mApplyType)) {
            return 0;
        } else if ("Engineering_Funds".equals(mApplyType)) {//工程价款
            price = item.getMaterialVO().getContractComprehensiveUnitPrice();
        } else if ("Material_Payment".equals(mApplyType)) {//物料付款
            price = item.getMaterialVO().getContractMaterialUnitPrice();
        } else if ("Labor_Payment".equals(mApplyType)) {//劳务付款
            price = item.getMaterialVO().getContractConstructionUnitPrice();
        }
        return price;
    }

    /**
     * An unrecognised type keeps the previous label. Rows already on screen are not rebound here.
     */
    public void setApplyType(String applyType) {
        mApplyType = applyType;
        if ("Engineering_Funds".equals(applyType)) {//工程价款
            mUnitPriceTypeTv = "综合单价";
        } else if ("Material_Payment".equals(applyType)) {//物料付款
            mUnitPriceTypeTv = "物料单价";
        } else if ("Labor_Payment".equals(applyType)) {//劳务付款
            mUnitPriceTypeTv = "施工单价";
        }
    }

    public interface OnInputListener {
        void onInputNum();
    }
}
