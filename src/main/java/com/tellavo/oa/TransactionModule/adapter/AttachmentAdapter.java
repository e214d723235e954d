/*
 * Lists uploaded files with their name, a readable size and an icon picked from the file type. In
 * edit mode each row also shows a delete control.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.common.utils.FileUtil;

import java.util.List;

/**
 * 附件列表Adapter
 */

public class AttachmentAdapter extends BaseQuickAdapter<UploadFileBean, BaseViewHolder> {
    /**
     * Set only in the constructor, so switching mode needs a new adapter.
     */
    private boolean isEditMode;

    public AttachmentAdapter(List<UploadFileBean> list, boolean isEditMode) {
        super(R.layout.adapter_attachment, list);
        this.isEditMode = isEditMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadFileBean item) {
        helper.setText(R.id.name_tv, item.getFileName());
        helper.setText(R.id.size_tv, FileUtil.getFileSizeTxt(item.getSize()));
        // Matching is by suffix, in this order, and the type must be non-null. "docx" ends with
        // none of these and gets the unknown icon, while any type ending in "media" gets the
        // picture icon.
        if (item.getType().endsWith("doc")) {
            helper.setImageResource(R.id.type_iv, R.mipmap.ic_word);
        } else if (item.getType().endsWith("xls")) {
            helper.setImageResource(R.id.type_iv, R.mipmap.ic_excel);
        } else if (item.getType().endsWith("ppt")) {
            helper.setImageResource(R.id.type_iv, R.mipmap.ic_ppt);
        } else if (item.getType().endsWith("pdf")) {
            helper.setImageResource(R.id.type_iv, R.mipmap.ic_pdf);
        } else if (item.getType().endsWith("txt")) {
            helper.setImageResource(R.id.type_iv, R.mipmap.ic_text);
        } else if (item.getType().endsWith("zip")) {
            helper.setImageResource(R.id.type_iv, R.mipmap.ic_zip);
        } else if (item.getType().endsWith("media")) {
            helper.setImageResource(R.id.type_iv, R.mipmap.ic_pic);
        } else {
            helper.setImageResource(R.id.type_iv, R.mipmap.ic_unk);
        }
        // Delete icon clicks are reported only in edit mode; content_layout clicks are reported in
        // both modes.
        if (isEditMode) {
            helper.setVisible(R.id.delete_iv, true);
            helper.addOnClickListener(R.id.delete_iv);
        } else {
            // In read-only mode the placeholder view is shown instead of the delete icon.
            helper.setVisible(R.id.placeholder_view, true);
        }
        helper.addOnClickListener(R.id.content_layout);
    }
}
