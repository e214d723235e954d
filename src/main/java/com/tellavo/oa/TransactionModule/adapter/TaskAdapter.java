/*
 * Binds editable task rows and keeps each row's bean in step with what the user types. Every bind
 * detaches the old watchers from the three EditTexts and fills all fields from the item. It shows
 * either the assigned executor and responsible person or an add icon in their place, and registers
 * the child clicks the host screen handles for date, people, city and delete. Fresh watchers then
 * copy trimmed text back into the bean, and each is stored in its EditText's tag so the next bind
 * can find and remove it.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.TaskUploadBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskUploadBean, BaseViewHolder> {

    public TaskAdapter(List<TaskUploadBean> data) {
        super(R.layout.adapter_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskUploadBean item) {
        final TaskUploadBean bean = item;
        // The heading uses the row's 1-based layout position, so the first row reads 明细 · 1.
        int position = helper.getLayoutPosition();
        helper.setText(R.id.num_tv, "明细 · " + (position + 1));
        removeWatcher(helper.<EditText>getView(R.id.task_name_et));
        removeWatcher(helper.<EditText>getView(R.id.delivery_standards_et));
        removeWatcher(helper.<EditText>getView(R.id.description_et));
        helper.setText(R.id.task_name_et, TextUtils.isEmpty(item.getWorkMatters()) ? "" : item.getWorkMatters());
        // A date of 0 means none has been picked and shows blank; any other value is formatted as
        // yyyy-MM-dd.
        helper.setText(R.id.pf_tv, item.getPfDate() == 0 ? "" : DateUtils.parse("yyyy-MM-dd", item.getPfDate()));
        helper.setText(R.id.delivery_standards_et, TextUtils.isEmpty(item.getDeliveryStandard()) ? "" : item.getDeliveryStandard());
        helper.setText(R.id.description_et, TextUtils.isEmpty(item.getTaskNotes()) ? "" : item.getTaskNotes());

        // Executor name and avatar appear only when an executor is set; otherwise the add icon
        // takes their place.
        helper.setVisible(R.id.executor_name_tv, item.getExecutor() != null);
        helper.setVisible(R.id.executor_avatar_iv, item.getExecutor() != null);
        helper.setVisible(R.id.add_iv, item.getExecutor() == null);
        if(item.getExecutor() != null) {
            helper.setText(R.id.executor_name_tv, item.getExecutor().getRealName());
            ((CircleAvatarView) helper.getView(R.id.executor_avatar_iv)).setAvatar(item.getExecutor().getRealName(),
                    item.getExecutor().getAvatar(), 10);
        }

        helper.setVisible(R.id.responsible_person_name_tv, item.getResponsiblePerson() != null);
        helper.setVisible(R.id.responsible_person_avatar_iv, item.getResponsiblePerson() != null);
        helper.setVisible(R.id.add_iv2, item.getResponsiblePerson() == null);
        if (item.getResponsiblePerson() != null) {
            helper.setText(R.id.responsible_person_name_tv, item.getResponsiblePerson().getRealName());
            ((CircleAvatarView)helper.getView(R.id.responsible_person_avatar_iv)).setAvatar(item.getResponsiblePerson().getRealName(),
                    item.getResponsiblePerson().getAvatar(), 10);
        }

        helper.addOnClickListener(R.id.select_pf_layout);
        helper.addOnClickListener(R.id.select_executor_layout);
        helper.addOnClickListener(R.id.select_responsible_person_layout);
        helper.addOnClickListener(R.id.destination_city_layout);
        helper.addOnClickListener(R.id.delete_iv);

        EditText et = helper.getView(R.id.task_name_et);
        // Each bind removes the previous watcher before setting text, so a recycled view writes
        // only to the item it now shows.
        watch(et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bean.setWorkMatters(s.toString().trim());
            }
        });
        // Dropping focus after rebinding keeps a recycled field from holding on to focus from the
        // row it showed before.
        et.clearFocus();
        et = helper.getView(R.id.delivery_standards_et);
        watch(et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bean.setDeliveryStandard(s.toString().trim());
            }
        });
        et.clearFocus();
        et = helper.getView(R.id.description_et);
        watch(et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bean.setTaskNotes(s.toString().trim());
            }
        });
        et.clearFocus();
    }

    /**
     * Looks for a watcher under the task_name_et tag key. Every EditText here uses that same key,
     * but each view holds its own tag, so the fields do not clash.
     */
    private static void removeWatcher(EditText et) {
        Object old = et.getTag(R.id.task_name_et);
        if (old instanceof BaseTextWatcher) {
            et.removeTextChangedListener((BaseTextWatcher) old);
        }
    }

    /**
     * Attaches and tags together so removeWatcher can always find the watcher this bind added.
     */
    private static void watch(EditText et, BaseTextWatcher w) {
        et.addTextChangedListener(w);
        et.setTag(R.id.task_name_et, w);
    }
}
