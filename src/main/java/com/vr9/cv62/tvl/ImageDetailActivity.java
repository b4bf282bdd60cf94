/*
 * Shows one saved photo record as a set of swipeable pages, with a "current/total" counter above
 * them. initView finds the record and its foreground image through LitePal, using the "time"
 * intent extra as the key. It then fills images with ImageBean pages whose count and order depend
 * on the "type" extra and the saved background colour; the pages reuse imageBytes and byte arrays
 * kept in AppState. takeMatchingBackground and applyBackground are helpers for that build step and
 * work on images and historyInfo, so they only make sense while initView is building the list.
 * Once the list is complete it goes to ImagePagerAdapter, and the pager jumps to the "position"
 * extra.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryImageInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import com.vr9.cv62.tvl.bean.ImageBean;

import support.idphoto.core.common.adapter.ImagePagerAdapter;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class ImageDetailActivity extends BaseActivity {

    /**
     * Pager with one ImageBean per page; it gets an adapter only when a history record was found.
     */
    @BindView(R.id.vp_detail)
    public ViewPager vp_detail;
    @BindView(R.id.ll_specification_top)
    public LinearLayout ll_specification_top;
    /**
     * Page counter, shown as "current/total" with a 1-based current page.
     */
    @BindView(R.id.tv_page_num)
    public TextView tv_page_num;

    /**
     * Photo row sharing the record's currentTime; it stays null when no such row exists, and
     * imageBytes then stays null too.
     */
    public IDPhoto idPhoto;
    public ImagePagerAdapter adapter;
    /**
     * Ordered pages for the pager, built once in initView. takeMatchingBackground removes entries
     * from it and the reverse/add/reverse steps insert at its head, so the order is final only
     * when initView reaches the adapter.
     */
    public List<ImageBean> images = new ArrayList<>();
    /**
     * Record being shown: the database row for the "time" extra if one exists, otherwise the
     * serialized "historyBean" extra. When both are missing it is null and no pages are built.
     */
    public HistoryImageInfo historyInfo;
    /**
     * Starting page from the "position" extra, default 0; it indexes the finished list, after any
     * page has been moved to the front.
     */
    public int position = 0;
    /**
     * Foreground bytes shared by every background-variant page: read from the IDPhoto file when it
     * has a path, else taken from its stored foreground. Null when no IDPhoto row exists or the
     * file read throws IOException.
     */
    public byte[] imageBytes = null;
    /**
     * Chooses the page set: 0 or 2 gives two pages, 1 gives a short set of standard-colour
     * variants, and any other value gives the full colour palette.
     */
    public int photoType;

    /**
     * Layout resource this activity supplies to BaseActivity.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_image_detail;
    }

    /**
     * Builds the page list and wires the pager, in a fixed order: intent extras, history record
     * lookup, foreground bytes, page list, then adapter and counter. The page list needs
     * historyInfo and imageBytes, so both lookups must come first. When historyInfo is null the
     * method ends after the lookups, and the pager has no adapter.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(ll_specification_top);
        // currentTime is the key shared by the HistoryImageInfo and IDPhoto rows; both queries
        // below match on it.
        String currentTime = getIntent().getStringExtra("time");
        photoType = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", 0);
        getIntent().getStringExtra("title");

        // Only the first matching row is used; further rows with the same time are ignored.
        List<HistoryImageInfo> infos = LitePal.where("currentTime=?", currentTime).find(HistoryImageInfo.class);

        // An empty result falls back to the object passed in the intent, which may itself be null.
        if (infos.size() == 0) {
            historyInfo = (HistoryImageInfo) getIntent().getSerializableExtra("historyBean");
        } else {
            historyInfo = infos.get(0);
        }

        List<IDPhoto> idPhotos = LitePal.where("currentTime=?", currentTime).find(IDPhoto.class);
        if (idPhotos.size() != 0) {
            idPhoto = idPhotos.get(0);
            // TextUtils.isEmpty is true for null or "", so either case reads the bytes stored in
            // the row instead of a file.
            if (TextUtils.isEmpty(idPhoto.getFilePath())) {
                imageBytes = idPhoto.getForeground();
            } else {
                try {
                    imageBytes = FileUtil.readFileBytes(idPhoto.getFilePath());
                } catch (IOException e) {
                    // On a read failure imageBytes stays null and every variant page gets null
                    // bytes; no message is shown here, unlike the history image read below.
                    e.printStackTrace();
                }
            }
        }
        if (historyInfo != null) {
            // Types 0 and 2 both give exactly two pages: the saved history image as type 0, then
            // AppState.printImageBytes as type 2.
            if (photoType == 0 || photoType == 2) {
                ImageBean imageBean = new ImageBean();
                imageBean.setType(0);
                if (TextUtils.isEmpty(historyInfo.getFilePath())) {
                    imageBean.setBytes(historyInfo.getImg());
                } else {
                    try {
                        imageBean.setBytes(FileUtil.readFileBytes(historyInfo.getFilePath()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The page is still added after this toast, with its bytes never set.
                        Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
                images.add(imageBean);
                // This second page always takes the shared AppState print bytes, not anything from
                // historyInfo.
                ImageBean blueImage = new ImageBean();
                blueImage.setType(2);
                blueImage.setBytes(AppState.printImageBytes);
                images.add(blueImage);
            } else if (photoType == 1) {
                // Matching uses equals against exact resource strings, so the saved colour must be
                // non-null here and in the type-other branch.
                String backgroundColor = historyInfo.getBackgroundColor();
                if (backgroundColor.equals(getResources().getString(R.string.standard_blue))) {

                    // Saved blue gives 7 pages: i 0 to 4 are blue, white, red, gradient and gray
                    // variants, i 5 is the print image and i 6 the white photo. For example, i = 2
                    // gives a type-1 page on bg_red with imageBytes.
                    for (int i = 0; i < 7; i++) {
                        ImageBean imageBean = null;
                        if (i == 6) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.whitePhotoBytes);
                        } else if (i == 5) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.printImageBytes);
                        } else {
                            imageBean = new ImageBean();
                            imageBean.setType(photoType);
                            if (i == 0) {
                                imageBean.setBackground(R.mipmap.bg_blue);
                            } else if (i == 1) {
                                imageBean.setBackground(R.mipmap.bg_white);
                            } else if (i == 2) {
                                imageBean.setBackground(R.mipmap.bg_red);
                            } else if (i == 3) {
                                imageBean.setBackground(R.mipmap.bg_gradient);
                            } else if (i == 4) {
                                imageBean.setBackground(R.mipmap.bg_gray);
                            }
                            imageBean.setBytes(imageBytes);
                        }
                        images.add(imageBean);
                    }
                } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {

                    // Saved white has the same 7-page shape as blue, but i 0 and 1 swap so white
                    // comes first, and the last page uses bluePhotoBytes instead of
                    // whitePhotoBytes.
                    for (int i = 0; i < 7; i++) {
                        ImageBean imageBean = null;
                        if (i == 6) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.bluePhotoBytes);
                        } else if (i == 5) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.printImageBytes);
                        } else {
                            imageBean = new ImageBean();
                            imageBean.setType(photoType);
                            if (i == 1) {
                                imageBean.setBackground(R.mipmap.bg_blue);
                            } else if (i == 0) {
                                imageBean.setBackground(R.mipmap.bg_white);
                            } else if (i == 2) {
                                imageBean.setBackground(R.mipmap.bg_red);
                            } else if (i == 3) {
                                imageBean.setBackground(R.mipmap.bg_gradient);
                            } else if (i == 4) {
                                imageBean.setBackground(R.mipmap.bg_gray);
                            }
                            imageBean.setBytes(imageBytes);
                        }
                        images.add(imageBean);
                    }
                } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red))) {

                    // Saved red gives 8 pages: red moves to i 0 with blue and white after it, and
                    // the print page is followed by both the blue and the white photo at i 6 and
                    // 7.
                    for (int i = 0; i < 8; i++) {
                        ImageBean imageBean = null;
                        if (i == 7) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.whitePhotoBytes);
                        } else if (i == 6) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.bluePhotoBytes);
                        } else if (i == 5) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.printImageBytes);
                        } else {
                            imageBean = new ImageBean();
                            imageBean.setType(photoType);
                            if (i == 1) {
                                imageBean.setBackground(R.mipmap.bg_blue);
                            } else if (i == 2) {
                                imageBean.setBackground(R.mipmap.bg_white);
                            } else if (i == 0) {
                                imageBean.setBackground(R.mipmap.bg_red);
                            } else if (i == 3) {
                                imageBean.setBackground(R.mipmap.bg_gradient);
                            } else if (i == 4) {
                                imageBean.setBackground(R.mipmap.bg_gray);
                            }
                            imageBean.setBytes(imageBytes);
                        }
                        images.add(imageBean);
                    }
                } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue_white))) {

                    // Saved blue-white gradient has the same 8-page shape as red, with the
                    // gradient at i 0 followed by blue, white, red and gray.
                    for (int i = 0; i < 8; i++) {
                        ImageBean imageBean = null;
                        if (i == 7) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.whitePhotoBytes);
                        } else if (i == 6) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.bluePhotoBytes);
                        } else if (i == 5) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.printImageBytes);
                        } else {
                            imageBean = new ImageBean();
                            imageBean.setType(photoType);
                            if (i == 1) {
                                imageBean.setBackground(R.mipmap.bg_blue);
                            } else if (i == 2) {
                                imageBean.setBackground(R.mipmap.bg_white);
                            } else if (i == 3) {
                                imageBean.setBackground(R.mipmap.bg_red);
                            } else if (i == 0) {
                                imageBean.setBackground(R.mipmap.bg_gradient);
                            } else if (i == 4) {
                                imageBean.setBackground(R.mipmap.bg_gray);
                            }
                            imageBean.setBytes(imageBytes);
                        }
                        images.add(imageBean);
                    }
                } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_gray_white))) {

                    // Saved gray-white puts gray at i 0, then blue, white, red and gradient; the
                    // tail pages match the red case.
                    for (int i = 0; i < 8; i++) {
                        ImageBean imageBean = null;
                        if (i == 7) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.whitePhotoBytes);
                        } else if (i == 6) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.bluePhotoBytes);
                        } else if (i == 5) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.printImageBytes);
                        } else {
                            imageBean = new ImageBean();
                            imageBean.setType(photoType);
                            if (i == 1) {
                                imageBean.setBackground(R.mipmap.bg_blue);
                            } else if (i == 2) {
                                imageBean.setBackground(R.mipmap.bg_white);
                            } else if (i == 3) {
                                imageBean.setBackground(R.mipmap.bg_red);
                            } else if (i == 4) {
                                imageBean.setBackground(R.mipmap.bg_gradient);
                            } else if (i == 0) {
                                imageBean.setBackground(R.mipmap.bg_gray);
                            }
                            imageBean.setBytes(imageBytes);
                        }
                        images.add(imageBean);
                    }
                } else {

                    // Any other colour with type 1 gives 8 pages: i 0 to 4 take the five standard
                    // backgrounds with titles through applyBackground, and i 5 to 7 are the print,
                    // blue photo and white photo. The page for the saved colour itself is built
                    // after this loop and put in front.
                    for (int i = 0; i < 8; i++) {
                        ImageBean imageBean = null;
                        if (i == 7) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.whitePhotoBytes);
                        } else if (i == 6) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.bluePhotoBytes);
                        } else if (i == 5) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.printImageBytes);
                        } else {
                            imageBean = new ImageBean();
                            imageBean.setType(photoType);
                            applyBackground(i, imageBean);
                            imageBean.setBytes(imageBytes);
                        }
                        images.add(imageBean);
                    }

                    // Page for the saved colour. Its background and title come from the chain
                    // below; if the colour equals none of the listed strings, neither setter is
                    // called for it.
                    ImageBean imageBean = new ImageBean();
                    imageBean.setType(photoType);
                    imageBean.setBytes(imageBytes);
                    if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_subai))) {
                        imageBean.setBackground(R.mipmap.bg_subai);
                        imageBean.setTitle(getResources().getString(R.string.bg_subai));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_runhuang))) {
                        imageBean.setBackground(R.mipmap.bg_runhuang);
                        imageBean.setTitle(getResources().getString(R.string.bg_runhuang));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_taihui))) {
                        imageBean.setBackground(R.mipmap.bg_tanhui);
                        imageBean.setTitle(getResources().getString(R.string.bg_taihui));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_hailan))) {
                        imageBean.setBackground(R.mipmap.bg_hailan);
                        imageBean.setTitle(getResources().getString(R.string.bg_hailan));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_lenghui))) {
                        imageBean.setBackground(R.mipmap.bg_lenghui);
                        imageBean.setTitle(getResources().getString(R.string.bg_lenghui));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_yahong))) {
                        imageBean.setBackground(R.mipmap.bg_yahong);
                        imageBean.setTitle(getResources().getString(R.string.bg_yahong));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_chunlan))) {
                        imageBean.setBackground(R.mipmap.bg_chunlan);
                        imageBean.setTitle(getResources().getString(R.string.bg_chunlan));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_jiaohei))) {
                        imageBean.setBackground(R.mipmap.bg_jiaohei);
                        imageBean.setTitle(getResources().getString(R.string.bg_jiaohei));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_shelv))) {
                        imageBean.setBackground(R.mipmap.bg_shelv);
                        imageBean.setTitle(getResources().getString(R.string.bg_shelv));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_lengzi))) {
                        imageBean.setBackground(R.mipmap.bg_lengzi);
                        imageBean.setTitle(getResources().getString(R.string.bg_lengzi));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))) {
                        imageBean.setBackground(R.mipmap.bg_blue);
                        imageBean.setTitle(getResources().getString(R.string.standard_blue));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
                        imageBean.setBackground(R.mipmap.bg_white);
                        imageBean.setTitle(getResources().getString(R.string.standard_white));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red))) {
                        imageBean.setBackground(R.mipmap.bg_red);
                        imageBean.setTitle(getResources().getString(R.string.standard_red));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue_white))) {
                        imageBean.setBackground(R.mipmap.bg_gradient);
                        imageBean.setTitle(getResources().getString(R.string.standard_blue_white));
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_gray_white))) {
                        imageBean.setBackground(R.mipmap.bg_gray);
                        imageBean.setTitle(getResources().getString(R.string.standard_gray_white));
                    }
                    // Reverse, append, reverse puts the new page at index 0 and keeps the rest in
                    // order: [A, B, C] becomes [C, B, A], then [C, B, A, X], then [X, A, B, C].
                    // The list here ends with 9 pages.
                    Collections.reverse(images);
                    images.add(imageBean);
                    Collections.reverse(images);
                }
            } else {
                // Any type other than 0, 1 or 2 uses the full palette. Background pages come from
                // applyBackground, so each carries a title, while the slots from 15 up become the
                // print page and photo pages in other colours.
                String backgroundColor = historyInfo.getBackgroundColor();
                if (backgroundColor.equals(getResources().getString(R.string.standard_blue))) {
                    // Saved blue uses 18 slots: i 15 is the print page, i 16 the white photo and i
                    // 17 the red photo. Those three are tested first, so applyBackground is called
                    // here only with i from 0 to 14.
                    for (int i = 0; i < 18; i++) {
                        ImageBean imageBean = null;
                        if (i == 16) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.whitePhotoBytes);
                        } else if (i == 17) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.redPhotoBytes);
                        } else if (i == 15) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.printImageBytes);
                        } else {
                            imageBean = new ImageBean();
                            imageBean.setType(1);
                            applyBackground(i, imageBean);
                            imageBean.setBytes(imageBytes);
                        }
                        images.add(imageBean);
                    }
                    ImageBean imageBean = new ImageBean();
                    imageBean.setType(1);
                    // Must run after the loop, since it searches the finished list. It removes the
                    // blue page at i 0, whose title equals the saved colour, and returns bg_blue.
                    // The untitled copy then goes to the front, so the count stays 18 with blue
                    // still first.
                    imageBean.setBackground(takeMatchingBackground());
                    imageBean.setBytes(imageBytes);
                    Collections.reverse(images);
                    images.add(imageBean);
                    Collections.reverse(images);
                } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
                    // Saved white uses the same 18 slots as blue, except i 16 is the blue photo
                    // and i 17 the red photo.
                    for (int i = 0; i < 18; i++) {
                        ImageBean imageBean = null;
                        if (i == 16) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.bluePhotoBytes);
                        } else if (i == 17) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.redPhotoBytes);
                        } else if (i == 15) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.printImageBytes);
                        } else {
                            imageBean = new ImageBean();
                            imageBean.setType(1);
                            applyBackground(i, imageBean);
                            imageBean.setBytes(imageBytes);
                        }
                        images.add(imageBean);
                    }
                    ImageBean imageBean = new ImageBean();
                    imageBean.setType(1);
                    // The white page at i 1 is taken out and its copy is put in front. The order
                    // becomes white, blue, red, gradient and so on, still 18 pages.
                    imageBean.setBackground(takeMatchingBackground());
                    imageBean.setBytes(imageBytes);
                    Collections.reverse(images);
                    images.add(imageBean);
                    Collections.reverse(images);
                } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red))) {
                    // Saved red: i 16 is the blue photo and i 17 the white photo; the red page at
                    // i 2 moves to the front after the loop.
                    for (int i = 0; i < 18; i++) {
                        ImageBean imageBean = null;
                        if (i == 16) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.bluePhotoBytes);
                        } else if (i == 17) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.whitePhotoBytes);
                        } else if (i == 15) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.printImageBytes);
                        } else {
                            imageBean = new ImageBean();
                            imageBean.setType(1);
                            applyBackground(i, imageBean);
                            imageBean.setBytes(imageBytes);
                        }
                        images.add(imageBean);
                    }

                    ImageBean imageBean = new ImageBean();
                    imageBean.setType(1);
                    imageBean.setBackground(takeMatchingBackground());
                    imageBean.setBytes(imageBytes);
                    Collections.reverse(images);
                    images.add(imageBean);
                    Collections.reverse(images);
                } else {
                    // Any other saved colour uses 19 slots: i 15 is the print page, and blue,
                    // white and red photos take 16 to 18. If the colour equals a title from
                    // indices 0 to 14, such as the gradient or bg_subai, that page moves to the
                    // front and the total stays 19.
                    for (int i = 0; i < 19; i++) {
                        ImageBean imageBean = null;
                        if (i == 17) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.whitePhotoBytes);
                        } else if (i == 16) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.bluePhotoBytes);
                        } else if (i == 18) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.redPhotoBytes);
                        } else if (i == 15) {
                            imageBean = new ImageBean();
                            imageBean.setType(2);
                            imageBean.setBytes(AppState.printImageBytes);
                        } else {
                            imageBean = new ImageBean();
                            imageBean.setType(1);
                            applyBackground(i, imageBean);
                            imageBean.setBytes(imageBytes);
                        }
                        images.add(imageBean);
                    }
                    ImageBean imageBean = new ImageBean();
                    imageBean.setType(1);
                    // If no title matches, for example bg_yahong, whose slot 15 holds the print
                    // page here, nothing is removed and bg_subai is returned. The list then grows
                    // to 20 pages with a bg_subai page first.
                    imageBean.setBackground(takeMatchingBackground());
                    imageBean.setBytes(imageBytes);
                    Collections.reverse(images);
                    images.add(imageBean);
                    Collections.reverse(images);
                }
            }

            // The adapter takes the finished list plus the record's isSingleBuy flag and pixel
            // size. Creating it before the front insertion would give it an unfinished order.
            adapter = new ImagePagerAdapter(ImageDetailActivity.this, images, historyInfo.isSingleBuy(), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            vp_detail.setAdapter(adapter);
            // Every branch adds at least two pages, so the total in the counter is never 0.
            tv_page_num.setText("1/" + images.size());
            // Registered before setCurrentItem so that jumping to the requested page also
            // refreshes the counter. ViewPager calls onPageSelected only when the item changes, so
            // a start position of 0 keeps the initial "1/" text.
            vp_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // This position is the listener's 0-based argument, not the field; the total
                    // comes from the same list the adapter holds.
                    tv_page_num.setText((position + 1) + "/" + images.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // ViewPager clamps a negative value to the first page and one past the end to the
            // last. The value must count pages in the final list, after the front insertion.
            vp_detail.setCurrentItem(ImageDetailActivity.this.position);
        }
    }

    /**
     * Only the back icon is bound; it closes the screen without touching the database.
     */
    @OnClick({R.id.iv_edit_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_back:
                finish();
                break;
        }
    }

    // Removes the entry whose title matches the saved background colour and returns its background
    public final int takeMatchingBackground(){
        // This is the value returned when no page matches. Only non-empty titles are compared, so
        // untitled print and photo pages are never removed. Callers must run this after the list
        // is built and before prepending, with historyInfo non-null.
        int bgID = R.mipmap.bg_subai;
        for (int i = 0; i < images.size(); i++) {
            if (!TextUtils.isEmpty(images.get(i).getTitle())&&
                    images.get(i).getTitle().equals(historyInfo.getBackgroundColor())){
                bgID = images.get(i).getBackground();
                images.remove(i);
            }
        }
        return bgID;
    }

    /**
     * Maps a slot index to a background drawable and its title string: 0 to 4 are the five
     * standard colours, and 5 to 19 are further palette colours. Any other index leaves the bean
     * untouched. takeMatchingBackground later compares these titles with the saved colour using
     * equals, so a page can only be found if its title is the same resource string stored as the
     * colour.
     */
    public final void applyBackground(int i,ImageBean imageBean){
        if (i == 0) {
            imageBean.setBackground(R.mipmap.bg_blue);
            imageBean.setTitle(getResources().getString(R.string.standard_blue));
        } else if (i == 1) {
            imageBean.setBackground(R.mipmap.bg_white);
            imageBean.setTitle(getResources().getString(R.string.standard_white));
        } else if (i == 2) {
            imageBean.setBackground(R.mipmap.bg_red);
            imageBean.setTitle(getResources().getString(R.string.standard_red));
        } else if (i == 3) {
            imageBean.setBackground(R.mipmap.bg_gradient);
            imageBean.setTitle(getResources().getString(R.string.standard_blue_white));
        } else if (i == 4) {
            imageBean.setBackground(R.mipmap.bg_gray);
            imageBean.setTitle(getResources().getString(R.string.standard_gray_white));
        } else if (i == 10) {
            imageBean.setBackground(R.mipmap.bg_subai);
            imageBean.setTitle(getResources().getString(R.string.bg_subai));
        } else if (i == 11) {
            imageBean.setBackground(R.mipmap.bg_runhuang);
            imageBean.setTitle(getResources().getString(R.string.bg_runhuang));
        } else if (i == 12) {
            imageBean.setBackground(R.mipmap.bg_tanhui);
            imageBean.setTitle(getResources().getString(R.string.bg_taihui));
        } else if (i == 13) {
            imageBean.setBackground(R.mipmap.bg_hailan);
            imageBean.setTitle(getResources().getString(R.string.bg_hailan));
        } else if (i == 14) {
            imageBean.setBackground(R.mipmap.bg_lenghui);
            imageBean.setTitle(getResources().getString(R.string.bg_lenghui));
        } else if (i == 15) {
            imageBean.setBackground(R.mipmap.bg_yahong);
            imageBean.setTitle(getResources().getString(R.string.bg_yahong));
        } else if (i == 16) {
            imageBean.setBackground(R.mipmap.bg_chunlan);
            imageBean.setTitle(getResources().getString(R.string.bg_chunlan));
        } else if (i == 17) {
            imageBean.setBackground(R.mipmap.bg_jiaohei);
            imageBean.setTitle(getResources().getString(R.string.bg_jiaohei));
        } else if (i == 18) {
            imageBean.setBackground(R.mipmap.bg_shelv);
            imageBean.setTitle(getResources().getString(R.string.bg_shelv));
        } else if (i == 19) {
            imageBean.setBackground(R.mipmap.bg_lengzi);
            imageBean.setTitle(getResources().getString(R.string.bg_lengzi));
        } else if (i == 5) {
            imageBean.setBackground(R.mipmap.bg_fenxia);
            imageBean.setTitle(getResources().getString(R.string.bg_fenxia));
        } else if (i == 6) {
            imageBean.setBackground(R.mipmap.bg_tianceng);
            imageBean.setTitle(getResources().getString(R.string.bg_tianceng));
        } else if (i == 7) {
            imageBean.setBackground(R.mipmap.bg_tea);
            imageBean.setTitle(getResources().getString(R.string.bg_chalv));
        } else if (i == 8) {
            imageBean.setBackground(R.mipmap.bg_naihuang);
            imageBean.setTitle(getResources().getString(R.string.bg_naihuang));
        } else if (i == 9) {
            imageBean.setBackground(R.mipmap.bg_yinzi);
            imageBean.setTitle(getResources().getString(R.string.bg_yingzi));
        }
    }

}
