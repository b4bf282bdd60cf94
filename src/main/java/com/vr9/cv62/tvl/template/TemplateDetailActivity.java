/*
 * Shows the templates of one category as a vertical pager, filled in batches as the user scrolls.
 * The category and start index come from the launch intent. initView loads the template list from
 * LitePal or TemplateLoader, gets a width (cached in prefs or measured after layout), then builds
 * the adapter, pre-fills items up to the start index and scrolls there. Scrolling to the bottom
 * while idle appends the next batch through loadMoreItems, gated by canLoadMore. Tapping a
 * template writes selection flags to prefs and opens AllPhotoActivity, while saveBitmap writes and
 * shares an image; both first ask for storage permission and resume in onRequestPermissionsResult.
 */
package com.vr9.cv62.tvl.template;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.bean.TemplateTestItem;
import com.vr9.cv62.tvl.utils.ViewPagerLayoutManager;

import com.vr9.cv62.tvl.helper.common.PermissionHelper;
import com.vr9.cv62.tvl.callback.PermissionCallback;
import com.vr9.cv62.tvl.feature.api.ImageSaver;
import app.shared.core.base.template.helper.TemplateLoader;
import app.shared.core.base.template.helper.ViewPagerListener;
import app.shared.core.base.template.adapter.TemplateAdapter;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class TemplateDetailActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Full source list for the category; items is filled from it in order, so items always mirrors
     * a prefix of it read through loadedCount.
     */
    public List<TemplateData> templates = new ArrayList<>();
    /**
     * Index into templates of the template to open first; it also sets how many items
     * loadInitialItems adds (position + 2).
     */
    public int position;
    public String category = "";
    /**
     * Rows handed to the adapter; every add below is followed by notifyItemInserted at the
     * matching index.
     */
    public List<TemplateTestItem> items = new ArrayList<>();

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.cl_top)
    public ImageView cl_top;
    @BindView(R.id.csl_image)
    public ConstraintLayout csl_image;

    // 每批新增的图片数量
    public int[] batchSizes = {2, 3, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
    //加载图片前，position必须超过的数量
    public int[] batchThresholds = {2, 6, 17, 28, 39, 50, 61, 72, 83, 94, 105, 116, 127};
    // 已加载的批次索引
    public int addCount = 0;
    // 最大加载图片数量
    public int maxItems = 0;
    //为true时滑动到底部不加载下一页的img
    public boolean canLoadMore = true;
    //需要滑动到的位置
    public int scrollPosition = 0;
    // 广告集合
    public List<TTNativeExpressAd> adList=new ArrayList<>();
    /**
     * Count of templates already copied into items, and so the next index read from templates; it
     * only grows.
     */
    public int loadedCount = 0;
    public TemplateAdapter adapter;

    /**
     * Taken from the "asafwWidth" pref or from csl_image's measured width, and passed to the
     * adapter.
     */
    public int screenWidth;
    /**
     * Kept so that the request-code-87 permission result can call saveBitmap again with the same
     * bitmap.
     */
    public Bitmap cachedBitmap;  // 缓存的bitmap
    /**
     * Set by onPageSelected to the last selected page that holds a template.
     */
    public int selectedPosition;
    public int pageIndex;

    @Override
    public int getLayout() {
        return R.layout.activity_template_detail;
    }

    /**
     * Puts the two extras that loadTemplates reads back, under the keys "classes" and "position".
     */
    public static void start2(Context context, String classes, int position) {
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putExtra("classes", classes);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
    /**
     * "收藏" selects rows with collect "1" outside class "热门", "时尚" selects every row outside "热门",
     * and any other category goes through TemplateLoader.loadByClasses. category is compared with
     * equals at once, so it relies on the "classes" extra that start2 sets.
     */
    public final void loadTemplates() {
        Intent intent = getIntent();
        category = intent.getStringExtra("classes");
        position = intent.getIntExtra("position", 0);
        if (category.equals("收藏")) {
            //收藏
            templates = LitePal.where("collect= ? and classes!= ?", 1 + "", "热门").find(TemplateData.class);
        } else if (category.equals("时尚")) {
            //模板
            templates = LitePal.where("classes != ?", "热门").find(TemplateData.class);
        } else {
            //热门和其他
            templates = TemplateLoader.loadByClasses(category);
        }
    }
    /**
     * pos indexes items, not templates. The mode flags are reset so only chooseTemplate is true
     * before the picker opens. The picker opens directly, or after the permission dialog via the
     * code-0 branch of onRequestPermissionsResult.
     */
    public final void chooseTemplatePhoto(int pos) {
        BitmapUtils.logEvent(this, "084-2.1.0-function69", "type", "精美模板");//精美模板

        TemplateData d = items.get(pos).getNormalVideo();
        // A slot without a template is ignored before any pref is written.
        if (d == null) return;
        PrefsUtils.putBoolean("chooseBg", false);
        PrefsUtils.putBoolean("aiFace", false);
        PrefsUtils.putBoolean("changeFace", false);
        PrefsUtils.putBoolean("changeHead", false);
        PrefsUtils.putBoolean("chooseTemplate", true);
        PrefsUtils.putInt("chooseTemplateType", 0);
        PrefsUtils.putBoolean("mainInto", true);
        //点击了收藏界面的模板
        if (d.getClasses().equals("收藏")) {
            // A template from "收藏" is looked up by name in its real class, and that class is
            // stored instead of "收藏".
            List<TemplateData> matches = LitePal.where("name= ? and classes!= ?", d.getName(), "收藏").find(TemplateData.class);
            // Zero or several matches end the call here, after the mode flags are written but
            // before templateName is stored or the picker opens.
            if (matches.size() != 1) return;
            for (TemplateData match : matches) {
                PrefsUtils.putString("templateClasses", match.getClasses());
            }
        } else {
            PrefsUtils.putString("templateClasses", d.getClasses());
            if (d.getClasses().equals("热门")) {
                List<TemplateData> matches = LitePal.where("name= ? and classes!= ?", d.getName(), "热门").find(TemplateData.class);
                if (matches.size() == 1) {
                    for (TemplateData match : matches) {
                        match.getClasses();
                    }
                }
            }
        }
        PrefsUtils.putString("templateName", d.getName());
        BitmapUtils.logEvent(this, "016-2.0.1-function1", "type", d.getClasses());//当前的模板类别
        // Only write access is checked, but the request asks for read and write; the result
        // handler then also requires the second grant.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            PermissionHelper.showPermissionDialog(this, 8, new PermissionCallback() {
                @Override
                public void onCancel() {
                    Toast.makeText(TemplateDetailActivity.this, getResources().getString(R.string.no_permission),Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onConfirm() {
                    // Request code 0 routes the grant to the picker branch of
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(TemplateDetailActivity.this,new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},0);

                }
            });

        }else {
            // Same reset and launch as the request-code-0 permission branch, so both paths open
            // the picker the same way.
            PrefsUtils.putInt("show_kou_tu_ad", 0);
            Intent intent = new Intent(TemplateDetailActivity.this, AllPhotoActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    //保存图片
    public String fileName;
    /**
     * The bitmap is cached before any check, so a permission round trip (code 87) can replay this
     * call. tv_title being null ends the work here, on the worker thread and again on the UI
     * thread.
     */
    public void saveBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
        if(tv_title==null)return;
        if (bitmap == null)return;
        fileName = "";
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            PermissionHelper.showPermissionDialog(this, 7, new PermissionCallback() {
                @Override
                public void onCancel() {
                    Toast.makeText(TemplateDetailActivity.this, getResources().getString(R.string.no_permission),Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(TemplateDetailActivity.this,new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},87);

                }
            });

        }else {
            LoadingDialog.show(this, "图片生成中");
            new Thread(() -> {
                if(tv_title==null){
                    return;
                }
                // shareImage looks for this exact name under BitmapUtils.getStoragePath() +
                // "/shard/", so the two must agree.
                fileName = bitmap.toString() + ".png";
                ImageSaver.save(bitmap, fileName);
                // Recycled once written, so the pixels can't be drawn again after this point.
                bitmap.recycle();
                // The dialog and the share chooser must run on the UI thread.
                runOnUiThread(() -> {
                    if(tv_title==null)return;
                    LoadingDialog.dismiss();
                    shareImage();
                });
            }).start();
        }
    }
    /**
     * loadTemplates runs before the recycler is built because initRecyclerView reads templates and
     * position. initRecyclerView must precede initPagerListener, which uses the layoutManager it
     * creates.
     */
    @Override
    public void initView(Bundle savedInstance) {
        if (PrefsUtils.getInt("screenTopH", 0) > 0) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cl_top.getLayoutParams();
            lp.height = PrefsUtils.getInt("screenTopH", 0);
            cl_top.setLayoutParams(lp);
        }
        loadTemplates();// 首先加载模板数据
        if (PrefsUtils.getInt("asafwWidth", 0) > 0) {
            screenWidth = PrefsUtils.getInt("asafwWidth", 0);
            initRecyclerView();
            initPagerListener();
        } else {
            // Without a cached width, setup waits until csl_image is laid out. A positive width is
            // stored so later launches skip the wait.
            csl_image.post(() -> {
                if(csl_image==null)return;
                screenWidth = csl_image.getWidth();
                if (screenWidth > 0) PrefsUtils.putInt("asafwWidth", screenWidth);
                initRecyclerView();
                initPagerListener();
            });
        }
        initClickListeners();
        // Type 16 closes the screen. Types 19 and 20 reload templates and copy the collect flag or
        // time of the row named by the "ab_name" pref onto matching items already shown; the items
        // keep their objects, and later batches read the reloaded list from loadedCount on.
        createEventBus(event -> {
            if (event.getType() == 16) {
                finish();
            }
            if (event.getType() == 19) {
                if (category.equals("收藏")) {
                    //收藏
                    templates = LitePal.where("collect= ? and classes!= ?", 1 + "", "热门").find(TemplateData.class);
                } else if (category.equals("时尚")) {
                    //模板
                    templates = LitePal.where("classes != ?", "热门").find(TemplateData.class);
                } else {
                    //热门和其他
                    templates = TemplateLoader.loadByClasses(category);
                }
                List<TemplateData> found = LitePal.where("name= ?", PrefsUtils.getString("ab_name", "")).find(TemplateData.class);
                String collect = "";
                if (found.size() != 0) {
                    // With several rows of that name, the last one's collect value wins.
                    for (TemplateData data : found) {
                        collect = data.getCollect();
                    }
                }
                if (items != null && items.size() != 0) {
                    for (TemplateTestItem item : items) {
                        if (item.getNormalVideo() != null && item.getNormalVideo().getName().equals(PrefsUtils.getString("ab_name", ""))) {
                            // An empty collect means no row was found, so the item is left as it
                            // was.
                            if (!collect.equals("")) {
                                item.getNormalVideo().setCollect(collect);
                            }
                        }
                    }
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
            if (event.getType() == 20) {
                if (category.equals("收藏")) {
                    //收藏
                    templates = LitePal.where("collect= ? and classes!= ?", 1 + "", "热门").find(TemplateData.class);
                } else if (category.equals("时尚")) {
                    //模板
                    templates = LitePal.where("classes != ?", "热门").find(TemplateData.class);
                } else {
                    //热门和其他
                    templates = TemplateLoader.loadByClasses(category);
                }
                List<TemplateData> found = LitePal.where("name= ?", PrefsUtils.getString("ab_name", "")).find(TemplateData.class);
                long time = 0;
                if (found.size() != 0) {
                    for (TemplateData data : found) {
                        time = data.getTime();
                    }
                }
                if (items != null && items.size() != 0) {
                    for (TemplateTestItem item : items) {
                        if (item.getNormalVideo() != null && item.getNormalVideo().getName().equals(PrefsUtils.getString("ab_name", ""))) {
                            // A time of 0 means no row was found, so the item's time is kept.
                            if (time != 0) {
                                item.getNormalVideo().setTime(time);
                            }
                        }
                    }
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    //初始化recyclerview
    public ViewPagerLayoutManager layoutManager;

    /**
     * addCount becomes the first index whose threshold exceeds position; position 5 gives
     * threshold 6 and addCount 1. At position 127 or above no threshold matches and addCount stays
     * 0.
     */
    public final void initRecyclerView() {
        for (int i = 0; i < batchThresholds.length; i++) {
            if (position < batchThresholds[i]) {
                addCount = i;
                break;
            }
        }
        //设置最终加载模板上限
        if (!AdHelper.isAdFree()) {
            int n = templates.size() - position - 1;
            for (int i = 0; i < batchSizes.length; i++) {
                n -= batchSizes[i];
                if (n <= 0) break;
                maxItems++;
            }
        }
        maxItems += templates.size();
        layoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // 初始化适配器，并传入screenWidth
        adapter = new TemplateAdapter(this, items, screenWidth,maxItems,position2 -> {
            PrefsUtils.putBoolean("backgroundAd",false);
            if (!items.get(position2).getNormalVideo().isVip()) {
                PrefsUtils.putBoolean("026-2.0.1-function11", true);
                BitmapUtils.logEvent(this, "026-2.0.1-function11", "type", items.get(position2).getNormalVideo().getClasses());
            } else {
                BitmapUtils.logEvent(this, "028-2.0.1-function13", "type", items.get(position2).getNormalVideo().getClasses());
                PrefsUtils.putBoolean("026-2.0.1-function11", false);
            }
            PrefsUtils.putBoolean("clickTemplateAd",false);
            PrefsUtils.putBoolean("backgroundVip",false);
            PrefsUtils.putBoolean("mattingIntoVip",false);
            chooseTemplatePhoto(position2);
        });
        tv_title.setText("模板");
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A true flag means a load is running or loading is blocked. The flag is set true
                // before loading and false afterwards in both branches, so a load can't start
                // twice.
                if (canLoadMore)return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    canLoadMore=true;
                    if(AdHelper.isAdFree()){
                        //加载下一批数据
                        loadMoreItems();
                        canLoadMore =false;
                    }else {
                        Log.e("saf1a3","1");
                        //加载下一批数据
                        loadMoreItems();
                        disableLoadMore();
                    }
                }
            }
        });
        /******重置固定量的批次*****/
        if (addCount != 0) {
            int n = adapter.getItemCount();
            if (n >= maxItems) return;
            int last;
            int num = 0;
            for (int i = 0; i < addCount; i++) {
                if (i >= batchSizes.length) {
                    num += 10;
                } else {
                    num += batchSizes[i];
                }
            }
            last = n / 2;
            for (int i = 0; i < num && loadedCount < templates.size(); i++) {
                items.add(new TemplateTestItem(templates.get(loadedCount), null));
                adapter.notifyItemInserted(n + i);
                loadedCount++;
            }
        }
        // Both branches end with canLoadMore false, so bottom-of-list loading is on once the first
        // batch is in.
        if(AdHelper.isAdFree()) {
            canLoadMore = false;
            loadInitialItems();// 加载第一批图片
        }else {
            loadInitialItems();// 加载第一批图片
            Log.e("saf1a3","2");
            disableLoadMore();
        }
        //计算position的实际位置
        for (int i=0;i<items.size();i++){
            TemplateTestItem item=items.get(i);
            if (item.getNormalVideo().getName().equals(templates.get(position).getName())){
                scrollPosition=i;
                break;
            }
        }
        // The scroll is repeated after 100 ms and 700 ms. Only the second run hides ban_click, so
        // that overlay covers the list until then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                runOnUiThread(() -> {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(scrollPosition);
                    }
                });
            }
        }, 100);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                runOnUiThread(() -> {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(scrollPosition);
                        ban_click.setVisibility(View.GONE);
                    }
                });
            }
        }, 700);

    }
    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;
    // 初始化点击监听器
    @SuppressLint("NonConstantResourceId")
    public final void initClickListeners() {
        // All three views get a listener, but only iv_back acts; taps on ban_click are taken and
        // do nothing. isFastClick drops quick repeat taps.
        addClick(new int[]{R.id.iv_back,R.id.tv_title,R.id.ban_click}, v -> {
            if(isFastClick()){
                return;
            }
            int vId = v.getId();
            if (vId == R.id.iv_back) {
               finish();
            }
        });
    }

    // 加载更多图片
    public final void loadMoreItems() {
        Log.e("caafasfas","xx");
        // 检查是否已达到最大数量
        int n = adapter.getItemCount();
        if (n > maxItems) return;
        int last;
        int num = 0;
        Log.e("caafasfas","addNUmber= "+addCount);
        if (addCount >= batchSizes.length) {
            num = 10;
        } else {
            num = batchSizes[addCount];
        }
        last = n;
        for (int i = 0; i < num && loadedCount < templates.size(); i++) {
            items.add(new TemplateTestItem(templates.get(loadedCount), null));
            adapter.notifyItemInserted(last + i);
            loadedCount++;
        }
        if (loadedCount < templates.size()) {
            addCount++;
        }
    }
    // 加载初始图片
    public final void loadInitialItems() {
        // 检查是否已达到最大数量
        int n = adapter.getItemCount();
        if (n >= maxItems) return;
        int last;
        last = n;
        for (int i = 0; i < position + 2 && loadedCount < templates.size(); i++) {
            items.add(new TemplateTestItem(templates.get(loadedCount), null));
            adapter.notifyItemInserted(last + i);
            loadedCount++;
        }
        if (loadedCount < templates.size() && (templates.size() - position) > 2) {
            addCount++;
        }
    }
    /**
     * The selected page is stored in pageIndex, and the title is blanked for slots that hold no
     * template. Indices outside templates' range are ignored.
     */
    public final void initPagerListener(){
        layoutManager.setOnViewPagerListener(new ViewPagerListener() {
            @Override
            public void onInitComplete() {
                // 页面初始化时回调
                Log.d("TemplateDetailActivity", "初始化完成");
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // 页面释放时回调
                Log.d("TemplateDetailActivity", "释放位置:" + position + " 下一页:" + isNext);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (position<0 || position >= templates.size()) return;
                if(tv_title==null) return;
                // 页面选中时回调
                pageIndex = position;
                if (items.get(position).getNormalVideo() != null) {
                    selectedPosition = position;
                    tv_title.setText("模板");
                } else {
                    tv_title.setText("");
                }
                Log.d("TemplateDetailActivity", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
            }
        });
    }

    public final void disableLoadMore() {
        canLoadMore = false;
    }
    //分享图片
    public final void shareImage() {
        // fileName must already be set by saveBitmap's worker thread; otherwise the lookup fails
        // and a toast shows instead.
        File file = new File(BitmapUtils.getStoragePath() + "/shard/" + fileName);
        if (file.exists()) {
            Log.e("saf1as3f","3");
            // The authority is the package name plus ".fileprovider", which must match the
            // provider the app declares.
            Uri contentUri = FileProvider.getUriForFile(TemplateDetailActivity.this, getPackageName() + ".fileprovider", file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "分享到"));
        } else {
            ToastUtils.showShort("文件不存在！");
        }
    }
    /**
     * A grant counts only when the first permission asked is write, it is granted, and, if a
     * second result exists, that one is granted too. Code 0 opens the photo picker as
     * chooseTemplatePhoto would; code 87 replays saveBitmap with cachedBitmap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) return;
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults.length == 2) {
                    if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                if (requestCode == 0) {
                    PrefsUtils.putInt("show_kou_tu_ad", 0);
                    Intent intent = new Intent(TemplateDetailActivity.this, AllPhotoActivity.class);
                    startActivityForResult(intent, 0);
                }
                else if (requestCode == 87) {
                    saveBitmap(cachedBitmap);
                }
            }
        }
    }
}
