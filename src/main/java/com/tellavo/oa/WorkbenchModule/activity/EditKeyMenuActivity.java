/*
 * Lets the user reorder, swipe and delete the shortcut menu entries saved under "keyMenu" in
 * shared preferences, then submit the result to the server. initData splits the saved entries in
 * two: entries returned by Tools.getAvailableKeyMenuList go to the adapter, and the ids of all the
 * others go to mDisabledIds. Submit sends the shown ids in their current order followed by the
 * held-back ids, then saves the server's returned data and finishes with RESULT_OK. Back and the
 * back view both go through checkChange, which asks for confirmation if the order or contents
 * changed.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.tellavo.oa.HomeModule.model.MyKeyMenuBean;
import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.EditMenuAdapter;
import com.tellavo.oa.WorkbenchModule.model.KeyMenuBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.common.ConfirmDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditKeyMenuActivity extends BaseActivity {
	@BindView(R.id.recycler_view)
	SwipeRecyclerView mRecyclerView;
	EditMenuAdapter mAdapter;
	/**
	 * Comma-joined ids of the entries first shown, each followed by a comma, for example "a,b,c,";
	 * checkChange compares against this.
	 */
	StringBuilder mAvailableKeyMenuIds;
	/**
	 * Ids of saved entries that getAvailableKeyMenuList did not return; they are not shown but are
	 * sent again on submit.
	 */
	List<String> mDisabledIds;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_edit_key_menu;
	}

	@Override
	protected void initData() {
		//获取当前设置好的常用工具
		mAvailableKeyMenuIds = new StringBuilder();
		List<KeyMenuBean> list = new ArrayList<>();
		//停用
		mDisabledIds = new ArrayList<>();
		// If nothing is saved, the adapter starts empty and no ids are held back.
		String json = SharedPreferencesManager.getInstance().read("keyMenu");
		if (!TextUtils.isEmpty(json)) {
			List<MyKeyMenuBean.DataBean> beanList = new Gson().fromJson(json, new TypeToken<List<MyKeyMenuBean.DataBean>>() {
			}.getType());
			list = Tools.getAvailableKeyMenuList(beanList);
			for (KeyMenuBean keyMenuBean : list) {
				mAvailableKeyMenuIds.append(keyMenuBean.getId()).append(",");
				// Removes the first saved entry with the same id, so after the loop beanList holds
				// only the entries that are not shown.
				for (int i = 0; i < beanList.size(); i++) {
					if (keyMenuBean.getId().equals(beanList.get(i).getId())) {
						beanList.remove(i);
						break;
					}
				}
			}
			for (MyKeyMenuBean.DataBean dataBean : beanList) {
				mDisabledIds.add(dataBean.getId());
			}
		}
		mAdapter = new EditMenuAdapter(list);
		//点击删除
		mAdapter.setOnItemChildClickListener((adapter, view, position) -> mAdapter.remove(position));
		ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
		//绑定拖拽事件
		itemTouchHelper.attachToRecyclerView(mRecyclerView);
		//左右滑动
		itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
		//开启拖拽
		mAdapter.enableDragItem(itemTouchHelper);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.setAdapter(mAdapter);
		// The header is not part of getData, so it adds no id to submit or to checkChange.
		mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_8dp_header, null));
	}

	@OnClick({R.id.back_iv, R.id.submit_tv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_iv:
				checkChange();
				break;
			case R.id.submit_tv:
				JsonArray array = new JsonArray();
				// Adapter order after dragging is the order the server receives.
				for (KeyMenuBean bean : mAdapter.getData()) {
					array.add(bean.getId());
				}
				//将之前停用的id也添加到集合中
				for (String id : mDisabledIds) {
					// Held-back ids go after the shown ones, for example ["c","a"] shown plus
					// ["b"] held back gives ["c","a","b"].
					array.add(id);
				}
				RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
				RetrofitHelper.getClient()
						.create(UserApi.class)
						.addMenu(requestBody)
						.compose(RxUtils.commonSettingA(this, this, true))
						.filter(ServiceErrorHandler::handlerCode)
						.subscribe(new BaseObserver<MyKeyMenuBean>(this) {
							@Override
							protected void onNextX(MyKeyMenuBean bean) {
								showToast("保存成功");
								//保存常用菜单
								SharedPreferencesManager.getInstance().save("keyMenu", new Gson().toJson(bean.getData()));
								setResult(Activity.RESULT_OK);
								finish();
							}
						});
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the system back key also passes through the change check.
		checkChange();
	}

	private void checkChange() {
		StringBuilder ids = new StringBuilder();
		for (KeyMenuBean bean : mAdapter.getData()) {
			ids.append(bean.getId()).append(",");
		}
		// Any reorder or delete changes the string; for example "a,b,c," becomes "a,c," after
		// deleting b. Confirming the dialog finishes, and dismissing it keeps the screen open.
		if (!ids.toString().equals(mAvailableKeyMenuIds.toString())) {  //改变顺序或有删除后
			new ConfirmDialog(mContext, "提示", "设置不会保存，是否确认返回", Gravity.CENTER, () -> {
				finish();
			}).show();
		} else {
			finish();
		}
	}
}
