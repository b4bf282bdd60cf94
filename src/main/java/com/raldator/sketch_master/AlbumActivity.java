/*
 * Lists the device's images and videos in a three-column grid and lets the user choose one to open
 * in SketchMasterActivity. startActivity() first requests storage permissions and only launches
 * the screen when they are granted. initViews() queries the media store on a background thread,
 * drops unusable entries, and groups the rest by parent folder. It puts an all-photos folder first
 * and, when videos exist, an all-videos folder second, then passes the list to a
 * FolderLoadCallback. dataLoaded then lets the folder popup open. The sure button forwards
 * imagePath, which this class only initialises and reads, to the sketch screen.
 */
package com.raldator.sketch_master;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.security.SecurityVerify;
import com.raldator.sketch_master.util.photoutil.MediaSelectorFile;
import com.raldator.sketch_master.util.photoutil.MediaSelectorFolder;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.photoutil.FolderPopup;
import com.vr9.cv62.tvl.utils.photoutil.MediaLoader;

import lib.app.sketch.FolderLoadCallback;
import lib.app.sketch.FolderSelectListener;
import lib.app.sketch.MediaAdapter;
import lib.app.sketch.permission.PermissionRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BFYBaseActivity {

    public TextView loadingTips, sureButton, albumTitle;
    public RecyclerView contentList;
    public MediaAdapter mediaAdapter;
    public ArrayList<MediaSelectorFile> mediaItems = new ArrayList<>();
    /**
     * The loader is built with this activity; its context supplies the content resolver for the
     * query.
     */
    public MediaLoader mediaQuery = new MediaLoader(this);
    public List<MediaSelectorFolder> folders;
    public FolderPopup folderPopup;
    /**
     * An empty string means nothing is chosen; onSureClick refuses to continue in that case.
     */
    public String imagePath = "";
    /**
     * Set by the loader thread once the callback has run, even when nothing was found; the folder
     * button ignores taps until then.
     */
    public boolean dataLoaded = false;

    public static void startActivity(Context ct, String security, PermissionRequester requester) {
        // ct is cast to BFYBaseActivity, so callers must pass that kind of activity; the intent
        // starts only from the granted callback.
        requester.request((BFYBaseActivity) ct, "apply_album_rights", "存储权限：用于读写设备上的照片。", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, () -> {
            Intent intent = new Intent(ct, AlbumActivity.class);
            intent.putExtra("security", security);
            ct.startActivity(intent);
        });
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_album_sketch_master;
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // The tvSecurity view is hidden when SecurityVerify accepts this package name with the
        // passed security extra, and shown otherwise.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security")) ? View.GONE : View.VISIBLE);
        initViews();
    }

    @Override
    public void onPrepareCreate() {

    }

    public final void initViews() {
        albumTitle = findViewById(R.id.tv_album);
        sureButton = findViewById(R.id.tv_sure);
        contentList = findViewById(R.id.rv_content);
        loadingTips = findViewById(R.id.tv_loading_tips);

        setSwipeBackEnable(false);
        BaseActivity.setStatusHeight(findViewById(R.id.iv_screen));

        findViewById(R.id.tv_back).setOnClickListener(this::onBackClick);
        albumTitle.setOnClickListener(this::onFolderClick);
        sureButton.setOnClickListener(this::onSureClick);

        // The media query runs off the main thread; results reach the UI only through
        // FolderLoadCallback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaLoader mediaQuery = AlbumActivity.this.mediaQuery;
                FolderLoadCallback cb = new FolderLoadCallback(AlbumActivity.this);

                // Only rows of the media type given in SELECTION_ARGS with a positive size are
                // returned, newest modification first.
                Cursor cursor = mediaQuery.context.getContentResolver().query(MediaLoader.QUERY_URI, MediaLoader.PROJECTION,
                        "media_type=? AND _size>0", MediaLoader.SELECTION_ARGS,
                        "date_modified desc");

                // A null, closed or empty cursor goes to the else branch, which reports null to
                // the callback.
                if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                    ArrayList<MediaSelectorFile> itemList = new ArrayList<>();
                    ArrayList<MediaSelectorFolder> images = new ArrayList<>();
                    ArrayList<MediaSelectorFile> videos = new ArrayList<>();

                    try {
                    while (cursor.moveToNext()) {
                        MediaSelectorFile item = new MediaSelectorFile();
                        item.name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        item.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        item.addTime = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));

                        // Entries with a blank name or path are skipped, as are names ending in
                        // ".gif"; the check is case-sensitive, so ".GIF" is kept.
                        if (TextUtils.isEmpty(item.name) || TextUtils.isEmpty(item.path)
                                || TextUtils.getTrimmedLength(item.name) == 0
                                || TextUtils.getTrimmedLength(item.path) == 0
                                || item.name.endsWith(".gif")) {
                            continue;
                        }

                        // Width and height come from the media store columns, so the image files
                        // are not decoded here.
                        item.size = cursor.getInt(cursor.getColumnIndexOrThrow("_size"));
                        //指定了宽高，所以就不用自己去计算宽高，也就不用解析图片文件了
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            item.width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                            item.height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
                        }

                        // A file that is missing or has length 0 is skipped, even if the media
                        // store lists it.
                        boolean isExist = new File(item.path).length() > 0;
                        if (!isExist) {
                            continue;
                        }

                        // With no parent directory, folderName and folderPath stay unset for this
                        // item.
                        File parent = new File(item.path).getParentFile();
                        if (parent != null) {
                            item.folderName = parent.getName();
                            item.folderPath = parent.getAbsolutePath();
                        }

                        // Media type 3 is the media store's video type.
                        item.isVideo = cursor.getInt(cursor.getColumnIndexOrThrow("media_type")) == 3;
                        if (item.isVideo) {
                            item.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                            // Videos from 1000 ms up to just under one hour are kept, for example
                            // 90000 ms; 500 ms or 3600000 ms are skipped. Kept videos also fall
                            // through into the folder grouping and the main list.
                            if (item.duration < 3600000 && item.duration >= 1000) {
                                videos.add(item);
                            } else {
                                continue;
                            }
                        }

                        MediaSelectorFolder folder = new MediaSelectorFolder();
                        folder.path = item.folderPath;
                        // contains and indexOf rely on MediaSelectorFolder.equals, so grouping by
                        // path depends on how that class compares folders.
                        if (images.size() > 0 && images.contains(folder)) {
                            int idx = images.indexOf(folder);
                            if (idx >= 0) {
                                images.get(idx).files.add(item);
                            }
                        } else {
                            // The first item seen in a folder becomes its cover; with the
                            // newest-first order, that is the newest file there.
                            folder.name = item.folderName;
                            folder.files.add(item);
                            folder.coverPath = item.path;
                            images.add(folder);
                        }

                        itemList.add(item);
                    }
                    } finally {
                        cursor.close();
                    }

                    if (itemList.size() > 0) {
                        MediaSelectorFile rootMediaItem = new MediaSelectorFile();
                        rootMediaItem.isCamera = true;
                        // A camera placeholder is put at index 0, so itemList.get(1) is the first
                        // real item and the root folder's cover.
                        itemList.add(0, rootMediaItem);

                        MediaSelectorFolder rootFolder = new MediaSelectorFolder();
                        // The all-photos folder uses the same label for path and name. It holds
                        // every kept item, videos included, plus the placeholder.
                        rootFolder.path = "全部照片";
                        rootFolder.name = "全部照片";
                        rootFolder.coverPath = itemList.get(1).path;
                        rootFolder.files.addAll(itemList);
                        rootFolder.isAllPhotos = true;
                        images.add(0, rootFolder);

                        if (videos.size() > 0) {
                            MediaSelectorFolder videoFolder = new MediaSelectorFolder();
                            videoFolder.path = "全部视频";
                            videoFolder.name = "全部视频";
                            videoFolder.coverPath = videos.get(0).path;
                            videoFolder.files.addAll(videos);
                            videoFolder.isAllVideos = true;
                            // The all-videos folder is inserted right after the root folder, at
                            // index 1.
                            images.add(images.indexOf(rootFolder) + 1, videoFolder);
                        }

                        // images always holds at least the root folder here, so the callback
                        // receives the list.
                        if (images.size() > 0) {
                            cb.onLoaded(images);
                        }
                    } else {
                        // The query returned rows, but the filters removed them all; the callback
                        // gets null just as for an empty cursor.
                        cb.onLoaded(null);
                    }
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    cb.onLoaded(null);
                }
                dataLoaded = true;
            }
        }).start();

        // The adapter and the three-column grid are set up on the main thread while the query is
        // still running.
        mediaAdapter = new MediaAdapter(AlbumActivity.this, mediaItems, new MediaAdapter.Listener() {
        });
        contentList.setLayoutManager(new GridLayoutManager(AlbumActivity.this, 3));
        contentList.setAdapter(mediaAdapter);
    }

    private void onBackClick(View v) {
        // The activity finishes only when it is the top activity.
        if (ActivityUtils.getTopActivity() instanceof AlbumActivity) {
            AlbumActivity.this.finish();
        }
    }

    private void onFolderClick(View v) {
        // Taps are ignored during fast repeats and until the loader thread has finished.
        if (BaseActivity.isFastClick() || !dataLoaded) {
            return;
        }

        // The popup is created once, on the first tap, from the folders field as it is at that
        // moment. Later taps toggle it: hide if showing, otherwise show again at the bottom of the
        // tapped view.
        if (folderPopup == null) {
            folderPopup = new FolderPopup(AlbumActivity.this, folders);
            folderPopup.listener = new FolderSelectListener(this);
            folderPopup.anchorView = v;
            folderPopup.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);// 显示PopupWindow
            folderPopup.animateShow(true);
        } else {
            if (folderPopup.popupWindow.isShowing()) {
                folderPopup.animateShow(false);
            } else {
                folderPopup.anchorView = v;
                folderPopup.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);// 显示PopupWindow
                folderPopup.animateShow(true);
            }
        }
    }

    private void onSureClick(View v) {
        // With no image chosen, a toast is shown and the screen stays open.
        if (imagePath.equals("")) {
            ToastUtils.showShort("\"请选择一张图片\"");
        } else {
            // The chosen path is passed as img_path. This activity then finishes, so going back
            // from the sketch screen skips the album.
            Intent intent = new Intent(AlbumActivity.this, SketchMasterActivity.class);
            intent.putExtra("img_path",imagePath);
            startActivity(intent);
            finish();
        }
    }
}
