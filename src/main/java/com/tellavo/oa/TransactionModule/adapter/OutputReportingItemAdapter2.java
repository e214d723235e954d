/*
 * Binds output reporting lines into a display-only row showing the stored quantity and output
 * value. Here the apply type is a string key, which maps to one of three contract unit prices and
 * a matching label. setApplyType only stores the key and the label and does not refresh rows. Rows
 * bound before the call keep the earlier label and price until they are rebound.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.OutputInventoryListBean;

import java.text.DecimalFormat;
import java.util.List;

public class OutputReportingItemAdapter2 extends BaseQuickAdapter<OutputInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    DecimalFormat format = new DecimalFormat("0.00");
    DecimalFormat format2 = new DecimalFormat("0.##");
    /**
     * Null or empty until setApplyType is called, which gives a unit price of 0.
     */
    String mApplyType;
    /**
     * Starts empty, so rows show a blank label until a known key is set.
     */
    String mUnitPriceTypeTv = "";

    public OutputReportingItemAdapter2(List<OutputInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_output_reporting_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OutputInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        OutputInventoryListBean.DataBean.RecordsBean.EngineerListVOBean vo = item.getEngineerListVO();
        helper.setText(R.id.profession_name_tv, vo == null ? "" : vo.getProfessionalName());
        helper.setText(R.id.catalogue_tv, vo == null ? "" : vo.getSubheading());
        helper.setText(R.id.material_num_tv, vo == null ? "" : vo.getMaterialNumber());
        helper.setText(R.id.category_tv, vo == null ? "" : vo.getType());
        helper.setText(R.id.unit_tv, vo == null ? "" : vo.getUnit());
        helper.setText(R.id.area_tv, vo == null ? "" : vo.getArea());

        helper.setText(R.id.contract_num_tv, vo == null ? "" : format2.format(vo.getContractAmount()));
        helper.setText(R.id.apply_number_tv, vo == null ? "" : format2.format(vo.getTooInformationNumber()));
        // The stored number is reparsed and shown without trailing zeros; an empty value shows
        // blank.
        helper.setText(R.id.cur_apply_num_tv, TextUtils.isEmpty(item.getThisInformationNumber()) ? "" : format2.format(Double.parseDouble(item.getThisInformationNumber())));

        helper.setText(R.id.unit_price_type_tv, mUnitPriceTypeTv);
        // The price is looked up only when the line has engineering data, which getUnitPrice needs
        // for a known key.
        helper.setText(R.id.unit_price_tv, vo == null ? "" : format.format(getUnitPrice(item)));
        // Shows the stored output value; it is not recomputed here from the number and the price.
        helper.setText(R.id.output_value_amount_tv, format.format(item.getThisOutputValue()));
    }

    /**
     * Maps "Engineering_Funds", "Material_Payment" and "Labor_Payment" to the comprehensive,
     * material and construction unit prices. An empty or other key gives 0.
     */
    private double getUnitPrice(OutputInventoryListBean.DataBean.RecordsBean item) {
        if (TextUtils.isEmpty(mApplyType)) {
            return 0;
        }
        if ("Engineering_Funds".equals(mApplyType)) {
            // Reads the engineering data without a null check, so callers must pass a line that
            // has it.
            return item.getEngineerListVO().getContractComprehensiveUnitPrice();
        } else if ("Material_Payment".equals(mApplyType)) {
            return item.getEngineerListVO().getContractMaterialUnitPrice();
        } else if ("Labor_Payment".equals(mApplyType)) {
            return item.getEngineerListVO().getContractConstructionUnitPrice();
        }
        return 0;
    }

    /**
     * An unrecognised key is still stored, so prices become 0, while the label keeps its previous
     * value.
     */
    public void setApplyType(String applyType) {
        mApplyType = applyType;
        if ("Engineering_Funds".equals(applyType)) {
            mUnitPriceTypeTv = "综合单价";
        } else if ("Material_Payment".equals(applyType)) {
            mUnitPriceTypeTv = "物料单价";
        } else if ("Labor_Payment".equals(applyType)) {
            mUnitPriceTypeTv = "施工单价";
        }
    }
}
