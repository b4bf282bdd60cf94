/*
 * Shows a list of saved HistoryInfo records that can be deleted by swiping and opened in
 * DownloadActivity. The activity builds a HistoryList around its SwipeRecyclerView and its
 * empty-state text and hands loading to it: initView builds the list and onResume reloads it.
 * HistoryList reads all rows of its type through LitePal, reverses them, and switches between the
 * list and the empty text. It keeps historyList in the same order as the adapter, so one row
 * position indexes both. Certain result codes coming back from the opened screen close this one
 * and pass the code on.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryImageInfo;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import lib.app.core.base.adapter.HistoryAdapter;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;
import com.blankj.utilcode.util.SizeUtils;

public class HistoryActivity extends BaseActivity {
    @BindView(R.id.rc_history)
    public SwipeRecyclerView rc_history;
    @BindView(R.id.tv_no_history)
    public TextView tv_no_history;
    /**
     * Built in initView and reloaded from onResume.
     */
    public HistoryList<HistoryInfo> history;

    @Override
    public int getLayout() {
        return R.layout.activity_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        history = new HistoryList<>(this, rc_history, tv_no_history, HistoryInfo.class, DownloadActivity.class);
        history.initView();
    }

    @OnClick({R.id.iv_size_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_size_close) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1001, 1003 and 1005 are passed up to whoever started this screen, which
        // then closes. Any other code is ignored and the list stays open; the request code is not
        // checked.
        switch (resultCode) {
            case 1001:
            case 1003:
            case 1005:
                setResult(resultCode);
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        history.onResume();
    }

    /**
     * The saved records of one kind (type), newest first, in a list with a swipe-to-delete menu
     * per row; a tap opens the record's download screen (screen) with its time and type 1. This
     * screen shows the certificate records; the History tab (HistoryFragment) shows both kinds.
     */
    public static class HistoryList<T extends HistoryImageInfo> {
        public final Activity activity;
        public final SwipeRecyclerView rc_history;
        public final TextView tv_no_history;
        public final Class<T> type;
        public final Class<? extends Activity> screen;
        /**
         * Replaced on every load rather than edited in place. Once it has rows, it is always
         * reversed before use, so positions from the adapter and the swipe menu index it directly.
         */
        public List<T> historyList;
        /**
         * Stays null until a load finds at least one row; its null state is what sends onResume to
         * initView.
         */
        public HistoryAdapter adapter;

        public HistoryList(Activity activity, SwipeRecyclerView rc_history, TextView tv_no_history, Class<T> type,
                           Class<? extends Activity> screen) {
            this.activity = activity;
            this.rc_history = rc_history;
            this.tv_no_history = tv_no_history;
            this.type = type;
            this.screen = screen;
        }

        public void initView() {
            // With no rows, the adapter, menu and layout manager are not set up at all, and only
            // the empty text is shown.
            historyList = (List<T>) LitePal.findAll(type);
            if (historyList.size() == 0) {
                tv_no_history.setVisibility(View.VISIBLE);
                rc_history.setVisibility(View.GONE);
            } else {
                // Reversing the LitePal result flips its order; for example, rows loaded as A, B,
                // C are shown as C, B, A.
                Collections.reverse(historyList);
                tv_no_history.setVisibility(View.GONE);
                rc_history.setVisibility(View.VISIBLE);
                adapter = new HistoryAdapter(activity, historyList, new ItemClickListener() {
                    @Override
                    public void onButtonClick(int position) {

                    }

                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(activity, screen);
                        // The entry is identified to its screen by its currentTime value; type 1
                        // is passed along with it.
                        intent.putExtra("time", historyList.get(position).getCurrentTime());
                        intent.putExtra("type", 1);
                        activity.startActivityForResult(intent, 0);
                    }
                });
                // Each row gets one right-hand delete item, 60 dp wide and 116 dp tall, with an
                // icon, white text of size 16 and the swipe background.
                SwipeMenuCreator historyCreator = new SwipeMenuCreator() {
                    @Override
                    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                        deleteItem.setImage(R.mipmap.icon_history_delete);
                        deleteItem.setBackground(R.drawable.bg_history_swipe);
                        deleteItem.setText(R.string.delete);
                        deleteItem.setTextColor(activity.getResources().getColor(R.color.white));
                        deleteItem.setTextSize(16);
                        deleteItem.setWidth((int) SizeUtils.dp2px(60));
                        deleteItem.setHeight((int) SizeUtils.dp2px(116));
                        rightMenu.addMenuItem(deleteItem);
                    }
                };

                OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
                    @Override
                    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                        menuBridge.closeMenu();//先关闭菜单
                        if (historyList != null && historyList.size() > 0) {
                            // The row is deleted by matching its currentTime rather than its
                            // position, so every stored record sharing that time is removed
                            // together.
                            LitePal.deleteAll(type, "currentTime = ?", historyList.get(adapterPosition).getCurrentTime());
                            if (adapter != null) {
                                // The list is reloaded from the database instead of dropping one
                                // item, so it shows exactly what is left. It is reversed again to
                                // keep the display order.
                                historyList = LitePal.findAll(type);
                                if (historyList.size() == 0) {
                                    tv_no_history.setVisibility(View.VISIBLE);
                                    rc_history.setVisibility(View.GONE);
                                } else {
                                    Collections.reverse(historyList);
                                    tv_no_history.setVisibility(View.GONE);
                                    rc_history.setVisibility(View.VISIBLE);
                                }
                                adapter.setData(historyList);
                            }
                        }
                    }
                };
                rc_history.setSwipeMenuCreator(historyCreator);
                rc_history.setOnItemMenuClickListener(mMenuItemClickListener);
                rc_history.setLayoutManager(new LinearLayoutManager(activity));
                rc_history.setAdapter(adapter);
            }
        }

        public void onResume() {
            // Runs on every resume, so any change to the stored records made while this screen was
            // in the background appears here.
            historyList = (List<T>) LitePal.findAll(type);
            if (historyList.size() == 0) {
                // An empty result shows the empty view and clears any old rows.
                tv_no_history.setVisibility(View.VISIBLE);
                rc_history.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setData(historyList);
                }
                return;
            } else if (adapter == null) {
                // The list is made on the first load that has rows.
                initView();
            } else {
                // Uses the same reversal as initView so that positions keep matching historyList.
                Collections.reverse(historyList);
                tv_no_history.setVisibility(View.GONE);
                rc_history.setVisibility(View.VISIBLE);
                adapter.setData(historyList);
            }
        }
    }
}
