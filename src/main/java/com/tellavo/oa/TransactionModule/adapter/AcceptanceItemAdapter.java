/*
 * Builds the editable rows of an acceptance form, one per inventory record. Each bind fills the
 * read-only fields and replaces the row's text watchers, so typing writes into the record now
 * shown. It also installs a photo grid whose taps go to the OnSelectMediaListener with the row and
 * photo positions. Edits change the records in the supplied list directly, so the caller reads
 * results from that list rather than from the views.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.AcceptanceInventoryListBean;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.view.selectMedia.SelectedMediaAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 验收明细Adapter
 */

public class AcceptanceItemAdapter extends BaseQuickAdapter<AcceptanceInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {
    /**
     * Number of photos per row and of columns in the photo grid; it also sizes each cell.
     */
    int mMaxImage = 6;
    /**
     * Prints at most two decimals and no trailing zeros: 12.0 shows as "12" and 2.5 as "2.5".
     */
    DecimalFormat format2 = new DecimalFormat("0.##");

    OnSelectMediaListener mOnSelectMediaListener;

    public AcceptanceItemAdapter(List<AcceptanceInventoryListBean.DataBean.RecordsBean> list, OnSelectMediaListener onSelectMediaListener) {
        super(R.layout.adapter_acceptance_item, list);
        mOnSelectMediaListener = onSelectMediaListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AcceptanceInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));//明细序号
        // Falls back to getMaterialsName when getMaterialName is null or empty.
        helper.setText(R.id.name_tv, TextUtils.isEmpty(item.getMaterialName())?item.getMaterialsName():item.getMaterialName());//物资名称
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());//物资编号
        helper.setText(R.id.category_tv, item.getType());//物资分类
        helper.setText(R.id.unit_tv, item.getUnit());//单位
        helper.setText(R.id.brand_tv, item.getBrand());//品牌
        helper.setText(R.id.purchase_num_tv, format2.format(item.getPurchaseNumber()));//采购数量
        EditText qualifedNumET = helper.getView(R.id.qualified_num_et);
        EditText remarkET = helper.getView(R.id.remark_et);//备注
        // The watchers are stored in view tags keyed by the EditText ids. Removing the previous
        // bind's watchers before setText stops them writing this row's text into the record the
        // recycled view showed before.
        if (qualifedNumET.getTag(R.id.qualified_num_et) instanceof TextWatcher) {
            qualifedNumET.removeTextChangedListener((TextWatcher) qualifedNumET.getTag(R.id.qualified_num_et));
        }
        if (remarkET.getTag(R.id.remark_et) instanceof TextWatcher) {
            remarkET.removeTextChangedListener((TextWatcher) remarkET.getTag(R.id.remark_et));
        }
        // A stored qualified quantity must parse as a number. The unqualified count is shown only
        // once a qualified one exists.
        helper.setText(R.id.qualified_num_et, TextUtils.isEmpty(item.getQualifiedQuantity()) ? "" : format2.format(Double.parseDouble(item.getQualifiedQuantity())));//合格数量
        helper.setText(R.id.failed_num_tv, !TextUtils.isEmpty(item.getQualifiedQuantity()) ? format2.format(item.getUnqualifiedQuantity()) : "");//不合格数量
        helper.setText(R.id.remark_et, item.getRemark());//备注
        helper.addOnClickListener(R.id.delete_iv);
        //验收照片
        if (item.getMediaList() == null)
            item.setMediaList(new ArrayList<>());
        // An empty photo list gets one VIEW_SELECT_IMAGE entry, which is stored in the item's own
        // list and persists after binding.
        if (item.getMediaList().size() == 0) {
            item.getMediaList().add(new MediaBean(MediaBean.VIEW_SELECT_IMAGE));
        }
        // Cell width: with six images the margin is 6*8+8*3 = 72 dp. If dip2px(72) is 216 on a
        // 1080-pixel screen, each cell is (1080-216)/6 = 144 px.
        SelectedMediaAdapter mediaAdapter = new SelectedMediaAdapter(item.getMediaList(), (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(mMaxImage * 8 + 8 * 3)) / mMaxImage);
        mediaAdapter.setMaxImage(mMaxImage);
        // getLayoutPosition is read at click time, so the listener gets the row's current position
        // even if rows moved since binding.
        mediaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.image_root_layout:
                    mOnSelectMediaListener.onSelectMedia(helper.getLayoutPosition(), position);
                    break;
                case R.id.media_iv:
                    mOnSelectMediaListener.onClickMedia(helper.getLayoutPosition(), position);
                    break;
                case R.id.delete_iv:
                    mOnSelectMediaListener.onDeleteMedia(helper.getLayoutPosition(), position);
                    break;
            }
        });
        RecyclerView mediaRecyclerView = helper.getView(R.id.recycler_view);
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mMaxImage));
        mediaRecyclerView.setAdapter(mediaAdapter);
        ((SimpleItemAnimator) mediaRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //输入框输入监听
        BaseTextWatcher qualifiedWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // setText below fires this watcher again. The new text then equals the stored
                // quantity, so the call returns here and the loop ends.
                if (s.toString().equals(item.getQualifiedQuantity()))
                    return;
                if (s.length() > 0) {
                    // The checked text is stored and written back to the field, with the cursor
                    // moved to its end.
                    String number = NumberUtils.checkInput(s.toString());
                    item.setQualifiedQuantity(number);
                    EditText qualifedNumET = helper.getView(R.id.qualified_num_et);
                    qualifedNumET.setText(number);
                    qualifedNumET.setSelection(number.length());
                } else {
                    item.setQualifiedQuantity("");
                }
                double qualifiedNum = TextUtils.isEmpty(item.getQualifiedQuantity()) ? 0 : Double.parseDouble(item.getQualifiedQuantity());
                // Example: 10 purchased and 7 qualified gives 3 unqualified; 12 qualified would
                // give -2, so it is clamped to 0. An empty field counts as 0 qualified.
                double unqualifiedNum = Math.max(0, item.getPurchaseNumber() - qualifiedNum);//不合格数量最小为零
                item.setUnqualifiedQuantity(unqualifiedNum);
                // Updates only the unqualified text view and leaves the rest of the row as it is.
                helper.setText(R.id.failed_num_tv, !TextUtils.isEmpty(item.getQualifiedQuantity()) ? format2.format(item.getUnqualifiedQuantity()) : "");//不合格数量
            }
        };
        qualifedNumET.addTextChangedListener(qualifiedWatcher);
        qualifedNumET.setTag(R.id.qualified_num_et, qualifiedWatcher);
        BaseTextWatcher remarkWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Stores the remark trimmed, while the field keeps the text as typed.
                item.setRemark(s.toString().trim());
            }
        };
        remarkET.addTextChangedListener(remarkWatcher);
        remarkET.setTag(R.id.remark_et, remarkWatcher);
    }

    /**
     * Implemented by the screen that owns the form. itemPos is the row and mediaPos the index in
     * that row's media list.
     */
    public interface OnSelectMediaListener {

        void onDeleteMedia(int itemPos, int mediaPos);

        void onSelectMedia(int itemPos, int mediaPos);

        void onClickMedia(int itemPos, int mediaPos);
    }

}
