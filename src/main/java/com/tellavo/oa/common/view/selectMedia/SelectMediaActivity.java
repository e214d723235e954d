/*
 * Lets the user pick images or videos from device storage, up to a limit, in a grid grouped by
 * folder, or capture a new photo or video with the camera. After storage permission is granted,
 * queryMedia reads MediaStore rows newest first, groups them by parent directory and puts an
 * aggregate folder in front; the grid shows that folder with a capture tile at position 0.
 * Selections live in mSelectList, which is registered with the ImagesObservable singleton so the
 * preview and big-image screens, opened with shared-element transitions, work on the same list.
 * The done button, the camera results and a completion flag from those screens all end in
 * selectOver, which returns the selection as a Serializable extra.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.camera2Record.Camera2Config;
import com.tellavo.oa.common.view.camera2Record.Camera2RecordActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class SelectMediaActivity extends BaseActivity {

    /**
     * Request codes for the big-image and preview screens; onActivityResult checks them to see
     * whether those screens ended the whole selection.
     */
    public static final int REQUEST_BIG_IMG_SELECT = 3001;
    public static final int REQUEST_PREVIEW = 3002;
    /**
     * Values of the RETURN_TYPE extra read in onActivityReenter; RETURN_PREVIEW is assumed when
     * the extra is absent.
     */
    public static final int RETURN_PREVIEW = 1010;
    public static final int RETURN_BIG_IMAGE = 1011;

    /**
     * Intent extra keys shared with the caller and the preview screens; MAX_SELECT defaults to 1
     * and SELECT_TYPE to SELECT_IMAGE when the caller omits them.
     */
    public static final String MAX_SELECT = "maxSelect";
    public static final String SHOW_POSITION = "showPosition";
    public static final String IS_CHANGE = "isChange";
    public static final String RETURN_TYPE = "returnType";
    public static final String IS_SELECT_OVER = "isSelectOver";
    public static final String IS_START_VIEW = "isStartView";
    public static final String IS_LOAD_LISTENER = "isLoadListener";
    public static final String LIST_BEAN = "listBean";
    public static final String SELECT_TYPE = "selectType";
    /**
     * Values of SELECT_TYPE; they pick the MediaStore table queryMedia reads and whether the
     * capture tile takes a photo or records a video.
     */
    public static final int SELECT_IMAGE = 2001;
    public static final int SELECT_VIDEO = 2002;

    /**
     * mSharedView is moved over the tapped cell and given its bitmap so it can serve as the shared
     * element of the transition to the big-image screen.
     */
    @BindView(R.id.shared_view)
    ImageView mSharedView;
    @BindView(R.id.screenshot_view)
    ImageView mScreenshotView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.select_folder_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.preview_tv)
    TextView mPreviewTv;
    @BindView(R.id.over_tv)
    TextView mOverTv;
    @BindView(R.id.title_check_iv)
    ImageView mTitleCheckIv;

    MediaGridAdapter mAdapter;
    List<FolderBean> mFolderList;
    List<LocalMediaBean> mSelectList;
    SelectMediaFolderPopup mSelectFolderPopup;
    /**
     * Filled by statisticsPageNumber just before another screen opens, so onActivityReenter can
     * redraw cells whose selection may have been cleared there.
     */
    List<Integer> mSelectPosList = new ArrayList<>();//用于判断图片发生改变的位置
    /**
     * Holds an index into the folder's child list, not an adapter position; in the aggregate
     * folder the two differ by one because of the capture tile.
     */
    int mStartPos;//启动时点击的位置
    int mSelectType;
    int mMaxSelect;//最大可选个数
    /**
     * Folder 0 is the aggregate folder, the only one whose grid starts with the capture tile, so
     * mIsAllFolder decides the one-position shift between adapter and child list.
     */
    int mSelectFolderPos;//选中的文件夹位置
    boolean mIsAllFolder = true;
    /**
     * Set just before the camera starts and read back in onActivityResult under request code 1002.
     */
    String mTakePath;//拍照文件路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is added, so this runs ahead
        // of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_media;
    }

    @Override
    protected void initData() {
        mFolderList = new ArrayList<>();
        mSelectList = new ArrayList<>();
        // The same list instance is handed to the singleton, so selections made on other screens
        // show up here without copying.
        ImagesObservable.getInstance().setSelectList(mSelectList);
        Intent intent = getIntent();
        mMaxSelect = intent.getIntExtra(MAX_SELECT, 1);
        mSelectType = intent.getIntExtra(SELECT_TYPE, SELECT_IMAGE);

        // Cell size is the screen width minus 21 px of gaps split over four columns, e.g. (1080 -
        // 21) / 4 = 264 px.
        int sharedSize = (MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels - 21) / 4;
        //设置共享View
        ViewGroup.LayoutParams params = mSharedView.getLayoutParams();
        params.width = sharedSize;
        params.height = sharedSize;
        mSharedView.setLayoutParams(params);

        mAdapter = new MediaGridAdapter(new ArrayList<>());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // Selection toggle on a cell's check area.
                case R.id.check_layout: {//选择
                    LocalMediaBean bean = mAdapter.getItem(position);
                    //未选择并且选择的数量已达上限，则不允许再选择
                    if (mSelectList.size() >= mMaxSelect && !bean.isSelected()) {
                        showToast("最多可选" + mMaxSelect + "张");
                        break;
                    }

                    bean.setSelected(!bean.isSelected());
                    boolean isLastCancel = false;//最后一项取消
                    if (bean.isSelected()) {
                        mSelectList.add(bean);
                    } else {
                        // Checked before removal: if the removed bean was the newest selection, no
                        // other number changes and only this cell needs redrawing. With A=1, B=2,
                        // C=3, unselecting C leaves A and B alone, while unselecting A renumbers B
                        // to 1 and C to 2.
                        isLastCancel = bean == mSelectList.get(mSelectList.size() - 1);
                        bean.setSelectNum(0);
                        mSelectList.remove(bean);
                    }

                    //设置选中数字
                    setSelectNum();
                    //取消选择时，需要对其他项的数字进行刷新
                    if (!bean.isSelected() && !isLastCancel) {
                        // Only cells now on screen that are still selected are redrawn to show
                        // their new numbers.
                        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        for (int i = firstPosition; i <= lastPosition; i++) {
                            if (mAdapter.getItem(i).isSelected()) {
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                    mAdapter.setSelectPos(position);
                    mAdapter.notifyItemChanged(position);
                    checkSelectStatus();
                    break;
                }
                case R.id.image_view: //跳转图片预览
                    // Example: in the aggregate folder, tapping adapter position 5 opens child
                    // index 4.
                    mStartPos = mIsAllFolder ? position - 1 : position;//预览指定位置
                    // The shared view is laid over the tapped cell so the transition appears to
                    // grow out of it.
                    View view1 = mRecyclerView.getLayoutManager().findViewByPosition(position);
                    mSharedView.setTranslationX(view1.getLeft());
                    mSharedView.setTranslationY(view1.getTop());
                    //统计可见项选择的position
                    statisticsPageNumber();
                    // The whole current folder is handed over so the big-image screen can page
                    // through all of it, starting at mStartPos.
                    ImagesObservable.getInstance().saveLocalMedia(mFolderList.get(mSelectFolderPos).getChildList());
                    int screenDwith = DisplayUtil.SCREEN_W;
                    int screenDheight = DisplayUtil.getScreenH();
                    // Images are decoded within half the screen in each dimension, other media
                    // within the full screen; on a 1080x1920 screen an image is bounded to
                    // 540x960.
                    int divisor = mAdapter.getItem(position).getMediaType() == LocalMediaBean.MEDIA_IMAGE ? 2 : 1;
                    // The next screen starts only once the bitmap has loaded, so the shared view
                    // already shows the picture when the transition begins.
                    Glide.with(mContext).asBitmap()
                            .load(mAdapter.getItem(position).getPath())
                            .apply(RequestOptions.fitCenterTransform())
                            .apply(RequestOptions.overrideOf(screenDwith / divisor, screenDheight / divisor))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    mSharedView.setImageBitmap(bitmap);
                                    ImagesObservable.getInstance().setPreviewBitmap(bitmap);
                                    Intent intent = new Intent(mContext, BigImageViewActivity.class)
                                            .putExtra(MAX_SELECT, mMaxSelect)
                                            .putExtra(SHOW_POSITION, mStartPos);
                                    startActivityForResult(intent, REQUEST_BIG_IMG_SELECT, ActivityOptionsCompat
                                            .makeSceneTransitionAnimation(SelectMediaActivity.this, mSharedView, "sharedView")
                                            .toBundle());
                                }
                            });
                    break;

                // The capture tile; the camera needs its own permission, asked at tap time.
                case R.id.content_layout:
                    if (mSelectType == SELECT_IMAGE) {
                        //拍照
                        AndPermission.with(((BaseActivity) mContext))
                                .requestCode(1002)
                                .permission(Manifest.permission.CAMERA)
                                .callback(new PermissionListener() {
                                    @Override
                                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                                        // 以当前时间为名称的文件路径
                                        mTakePath = MyApplication.getInstance().getExternalCacheDir().getAbsolutePath()
                                                +File.separator+ System.currentTimeMillis() + ".jpg";
                                        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Tools.getUriForFile(mTakePath));
                                        startActivityForResult(takePhotoIntent, 1002);
                                    }

                                    @Override
                                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                                        //提示没有相机权限
                                        AndPermission.defaultSettingDialog(mContext).show();
                                    }
                                })
                                .start();
                    } else if (mSelectType == SELECT_VIDEO) {
                        //拍视频
                        AndPermission.with(((BaseActivity) mContext))
                                .requestCode(1002)
                                .permission(Manifest.permission.CAMERA)
                                .callback(new PermissionListener() {
                                    @Override
                                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                                        // These are static settings, so they stay in force for any
                                        // later use of Camera2RecordActivity in the process;
                                        // capture is turned off so only recording is offered.
                                        Camera2Config.RECORD_MAX_TIME = 15;
                                        Camera2Config.RECORD_MIN_TIME = 1;
                                        Camera2Config.RECORD_PROGRESS_VIEW_COLOR = R.color.colorAccent;
                                        Camera2Config.PREVIEW_MAX_HEIGHT = 1000;
                                        Camera2Config.PATH_SAVE_VIDEO = MyApplication.getInstance().getExternalCacheDir().getAbsolutePath()+File.separator;
                                        Camera2Config.PATH_SAVE_PIC = MyApplication.getInstance().getExternalCacheDir().getAbsolutePath()+File.separator;
                                        Camera2Config.ENABLE_CAPTURE = false;
                                        Camera2Config.ENABLE_RECORD = true;
                                        // Request code 1000 is handled in onActivityResult, which
                                        // reads the saved video path from the result.
                                        startActivityForResult(new Intent(mContext, Camera2RecordActivity.class), 1000);
                                    }

                                    @Override
                                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                                        //提示没有相机权限
                                        AndPermission.defaultSettingDialog(mContext).show();
                                    }
                                })
                                .start();
                    }
                    break;
            }
        });
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);
        // The span count equals the screen width in pixels, so each span size below is a width in
        // pixels.
        GridLayoutManager manager = new GridLayoutManager(this, DisplayUtil.SCREEN_W);

        // Every fourth item (positions 3, 7, 11 …) gets item4W and the other three split the rest;
        // at 1080 px, item4W = 264 and item1W = (1080 - 264) / 3 = 272, and 3 × 272 + 264 = 1080.
        int item4W = (DisplayUtil.SCREEN_W - 21) / 4;
        int item1W = (DisplayUtil.SCREEN_W - item4W) / 3;
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position + 1) % 4 == 0 ? item4W : item1W;
            }
        });
        mRecyclerView.setLayoutManager(manager);

        //加载图片
        AndPermission.with(this)
                .requestCode(1001)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        // Media is read only once storage access is granted; if it is denied the
                        // grid stays empty and the settings dialog is shown.
                        queryMedia();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        //提示没有存储权限
                        AndPermission.defaultSettingDialog(mContext).show();
                    }
                }).start();

        //文件夹列表
        mSelectFolderPopup = new SelectMediaFolderPopup(this, mTitleCheckIv, mFolderList, pos -> {
            // Folder popup callback; picking the folder already shown does nothing, so the grid
            // keeps its scroll position.
            if (pos == mSelectFolderPos) {
                return;
            }
            mSelectFolderPos = pos;
            mIsAllFolder = pos == 0;
            mAdapter.getData().clear();
            if (pos == 0) {
                // The capture tile is added only for the aggregate folder, matching the shift
                // applied through mIsAllFolder.
                mAdapter.addData(new LocalMediaBean(LocalMediaBean.ITEM_CAPTURE));
            }
            // The grid gets the folder's own beans, so selection flags set here are seen in every
            // folder holding the same bean.
            mAdapter.addData(mFolderList.get(pos).getChildList());//添加相应文件夹下的数据
            mRecyclerView.scrollToPosition(0);
        });
    }

    /**
     * Images exclude GIFs and empty files; videos exclude empty files and also fetch duration.
     * Both are ordered by _ID descending, so newer rows come first.
     */
    private void queryMedia() {
        List<LocalMediaBean> mChildList = new ArrayList<>();
        Cursor cursor = null;
        if (mSelectType == SELECT_IMAGE) {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    , new String[]{MediaStore.Images.Media.DATA}
                    , MediaStore.Images.Media.MIME_TYPE + "!='image/gif' AND " + MediaStore.Images.Media.SIZE + ">0"
                    , null
                    , MediaStore.Images.Media._ID + " DESC");
        } else if (mSelectType == SELECT_VIDEO) {
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    , new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                    , MediaStore.Video.VideoColumns.SIZE + ">0"
                    , null
                    , MediaStore.Video.VideoColumns._ID + " DESC");

        }
        // The Video column constants serve both queries because the DATA column has the same name
        // in both tables; DURATION is absent from the image projection, but its index is read only
        // for videos.
        int pathIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
        int durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);

        while (cursor.moveToNext()) {
            LocalMediaBean bean = new LocalMediaBean();
            bean.setPath(cursor.getString(pathIndex));
            if (mSelectType == SELECT_VIDEO) {
                bean.setDuration((int)cursor.getLong(durationIndex));
            } else {
                bean.setMediaType(LocalMediaBean.MEDIA_IMAGE);
            }

            mChildList.add(bean);
            //文件夹处理
            getFolder(bean);
        }
        cursor.close();
        mAdapter.getData().clear();
        // The capture tile goes first, then every queried item.
        mAdapter.addData(0, new LocalMediaBean(LocalMediaBean.ITEM_CAPTURE));
        mAdapter.addData(mChildList);//添加"全部图片"文件夹下的数据
        FolderBean folder = new FolderBean("", "全部图片", "");//“全部图片”文件夹
        folder.setChildList(mChildList);
        // The aggregate folder is inserted at index 0 after the per-directory folders were built,
        // so popup position 0 matches the pos == 0 checks elsewhere.
        mFolderList.add(0, folder);//添加第一项的“全部图片”文件夹
        if (mChildList.size() > 0) { //设置第一个文件夹的封面为最新一条图片路径
            // The first child is the newest row, given the descending _ID order.
            folder.setCoverPath(mChildList.get(0).getPath());
        }
    }

    /**
     * Finds an existing folder by linear search on the parent directory path, or starts a new one.
     */
    private void getFolder(LocalMediaBean bean) {
        File file = new File(bean.getPath());
        for (FolderBean folder : mFolderList) {
            String folderPath = file.getParent();
            if (folderPath.equals(folder.getPath())) {
                folder.getChildList().add(bean);
                return;
            }
        }
        // A new folder is named after its directory, and its cover is the bean that created it,
        // the newest item in that directory.
        FolderBean folder = new FolderBean(file.getParent(), file.getParentFile().getName(), bean.getPath());
        folder.getChildList().add(bean);
        mFolderList.add(folder);
    }

    private void checkSelectStatus() {
        // Example: 2 of 9 selected shows "完成(2/9)" and "预览(2)"; with nothing selected both read
        // without counts and are disabled.
        mOverTv.setText("完成" + (mSelectList.size() > 0 ? ("(" + mSelectList.size() + "/" + mMaxSelect + ")") : ""));
        mOverTv.setEnabled(mSelectList.size() > 0);
        mPreviewTv.setEnabled(mSelectList.size() > 0);
        mPreviewTv.setText("预览" + (mSelectList.size() > 0 ? ("(" + mSelectList.size() + ")") : ""));
    }

    private void setSelectNum() {
        // Numbers follow list order, which is selection order, starting at 1.
        for (int index = 0; index < mSelectList.size(); index++) {
            mSelectList.get(index).setSelectNum(index + 1);
        }
    }

    @OnClick({R.id.back_iv, R.id.select_folder_layout, R.id.preview_tv, R.id.over_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // The shared lists are cleared before leaving so no state carries over to the next
                // use of the picker.
                ImagesObservable.getInstance().clear();
                finishAfterTransition();
                break;
            case R.id.select_folder_layout:
                // The folder list drops down under the title bar.
                mSelectFolderPopup.showAsDropDown(mTitleLayout);
                break;
            case R.id.preview_tv:
                // Preview is enabled only while something is selected, so get(0) below always has
                // an element; the preview opens on the first selection.
                statisticsPageNumber();
                int screenDwith = DisplayUtil.SCREEN_W;
                int screenDheight = DisplayUtil.getScreenH();
                int divisor = mSelectList.get(0).getMediaType() == LocalMediaBean.MEDIA_IMAGE ? 2 : 1;
                Glide.with(mContext).asBitmap()
                        .load(mSelectList.get(0).getPath())
                        .apply(RequestOptions.fitCenterTransform())
                        .apply(RequestOptions.overrideOf(screenDwith / divisor, screenDheight / divisor))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                ImagesObservable.getInstance().setPreviewBitmap(bitmap);

                                startActivityForResult(new Intent(mContext, PreviewActivity.class)
                                        , REQUEST_PREVIEW
                                        , ActivityOptionsCompat.makeSceneTransitionAnimation(SelectMediaActivity.this).toBundle());
                            }
                        });
                break;
            case R.id.over_tv:
                selectOver();
                break;
        }
    }

    /**
     * 统计可见项中已选中的下标
     */
    private void statisticsPageNumber() {
        // Records adapter positions of visible selected cells so they can be redrawn on return.
        mSelectPosList.clear();
        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        for (int i = firstPosition; i <= lastPosition; i++) {
            if (mAdapter.getItem(i).isSelected()) {
                mSelectPosList.add(i);
            }
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (resultCode != RESULT_OK) return;
        setSelectNum();
        checkSelectStatus();

        boolean isPositionChange = data.getBooleanExtra(IS_CHANGE, false);//返回数据是否发生了改变
        int returnType = data.getIntExtra(RETURN_TYPE, RETURN_PREVIEW);//返回数据类型
        if (returnType == RETURN_BIG_IMAGE) {
            if (isPositionChange) {
                GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                for (int i = firstPosition; i <= lastPosition; i++) {
                    // A cell is redrawn if it is selected now or was selected before leaving,
                    // which covers both new and cleared selections.
                    if (mAdapter.getItem(i).isSelected() || mSelectPosList.indexOf(i) != -1) {
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
            // The returned value is a child-list index. If it changed, the return transition is
            // held until the grid has scrolled and laid out that cell, then the shared view is
            // moved onto it so the animation lands on the right cell. For example, index 10 in the
            // aggregate folder becomes adapter position 11.
            int pos = data.getIntExtra(SHOW_POSITION, 0);
            if (mStartPos != pos) {//位置改变
                supportPostponeEnterTransition();
                pos = mIsAllFolder ? pos + 1 : pos;//位置修正
                mRecyclerView.scrollToPosition(pos);
                int finalPos = pos;
                mRecyclerView.post(() -> {
                    View view = mRecyclerView.getLayoutManager().findViewByPosition(finalPos);
                    mSharedView.setTranslationX(view.getLeft());
                    mSharedView.setTranslationY(view.getTop());
                    supportStartPostponedEnterTransition();
                });
            }
        } else if (returnType == RETURN_PREVIEW && isPositionChange) {
            // The preview screen only reports that something changed, so just the positions
            // recorded before it opened are redrawn.
            for (Integer position : mSelectPosList) {
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or preview screens leave the selection as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if(requestCode==1002){//拍照
            // A new photo replaces the whole shared selection and ends the picker at once.
            List<LocalMediaBean> list = ImagesObservable.getInstance().getSelectList();
            list.clear();
            list.add(new LocalMediaBean(mTakePath));
            selectOver();
        }else if (requestCode == REQUEST_BIG_IMG_SELECT || requestCode == REQUEST_PREVIEW) {
            // The other screens ask the picker to finish through the IS_SELECT_OVER flag.
            boolean isSelectOver = data.getBooleanExtra(IS_SELECT_OVER, false);
            if (isSelectOver) {
                selectOver();
            }
        }else if(requestCode == 1000){//拍视频
            // Only a non-empty video path ends the picker; otherwise the grid stays open.
            String path = data.getStringExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO);
            if(!TextUtils.isEmpty(path)){
                List<LocalMediaBean> list = ImagesObservable.getInstance().getSelectList();
                list.clear();
                list.add(new LocalMediaBean(path));
                selectOver();
            }
        }

    }

    /**
     * Finishes with RESULT_OK and the selection under LIST_BEAN; the scale-out animation replaces
     * the default exit transition.
     */
    private void selectOver() {
        ImagesObservable.getInstance().clear();
        Intent intent = new Intent();
        intent.putExtra(LIST_BEAN, (Serializable) ImagesObservable.getInstance().getSelectList());
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.activity_out_scale_anim);
    }

    @Override
    public void onBackPressed() {
        // Back clears the shared lists and leaves with the same scale-out animation as selectOver,
        // without setting a result.
        ImagesObservable.getInstance().clear();
        finish();
        overridePendingTransition(0, R.anim.activity_out_scale_anim);
        super.onBackPressed();
    }
}
