/*
 * Runs a bottom bar for editing one puzzle piece: it rotates, mirrors, flips or replaces the
 * image, then confirms or cancels. show() records the piece's bitmap, rotation, mirror and flip
 * values from the activity's puzzlePieces list. It then grows the bar while fading the given tool
 * layout out. Each edit goes both to the PuzzleView and to that list entry. Close writes the
 * recorded values back and refreshes the puzzle, Done clears the view's selection, and both
 * collapse the bar through hideBottomBar(). show() must run before any button is used, because the
 * handlers read activity, pieceIndex and puzzleView, which only show() sets.
 */
package com.raldator.jigsaweight.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.jigsaweight.R;
import com.raldator.jigsaweight.imagepicker.activity.PhotoPickerActivity;
import com.raldator.jigsaweight.puzzle.PuzzleView;
import com.raldator.jigsaweight.ui.JigsawActivity;
import com.raldator.jigsaweight.ui.PuzzleActivity;
import com.blankj.utilcode.util.SizeUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.yalantis.ucrop.util.FileUtils;

import lib.app.jigsaw.core.JigsawUtils;
import lib.app.jigsaw.core.MatrixUtils;
import lib.app.jigsaw.core.PhotoPicker;
import lib.app.jigsaw.core.PickerConfig;
import lib.app.jigsaw.core.PickerEnvironment;
import lib.app.jigsaw.core.PickerImageLoader;
import lib.app.jigsaw.core.PuzzlePiece;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class PuzzleBottomToolView extends ConstraintLayout {

  /**
   * The inner container whose layout height is animated between 0 and 219dp; show() reads that
   * height to tell that the bar is already fully open.
   */
  public ConstraintLayout bottomBar;
  public PuzzleActivity activity;
  public int pieceIndex;
  /**
   * These four values are taken in show() before any edit, so that onCloseClick can put the piece
   * back as it was.
   */
  public Bitmap savedBitmap;//保存用
  public float savedRotation;//保存用
  public boolean savedMirror;//保存用
  public boolean savedFlip;//保存用
  public RelativeLayout toolLayout;
  public PuzzleToolView toolView;
  public PuzzleView puzzleView;

  public PuzzleBottomToolView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Inflates into this view, so the findViewById calls below find the bar's children.
    LayoutInflater.from(context).inflate(R.layout.view_puzzle_bottom_tool_j8, this);
    bottomBar = findViewById(R.id.cl_tool_bottom);
    findViewById(R.id.iv_tool_close).setOnClickListener(v -> onCloseClick(v));//关闭
    findViewById(R.id.iv_done).setOnClickListener(v -> onDoneClick(v));//完成
    findViewById(R.id.tv_replace).setOnClickListener(v -> onReplaceClick(context, v));//替换
    findViewById(R.id.tv_to_left).setOnClickListener((v) -> onRotateLeftClick(v));//向左旋转
    findViewById(R.id.tv_to_right).setOnClickListener((v) -> onRotateRightClick(v));//向右旋转
    findViewById(R.id.tv_mirror).setOnClickListener((v) -> onMirrorClick(v));//镜像
    findViewById(R.id.tv_flip).setOnClickListener((v) -> onFlipClick(v));//翻转
  }

  //关闭
  private void onCloseClick(View view) {
    //数据还原
    activity.puzzlePieces.get(pieceIndex).bitmap = savedBitmap;
    // The remaining fields are restored the same way; any rotations, mirrors, flips or image
    // replacement done since show() are undone together.
    activity.puzzlePieces.get(pieceIndex).rotation = savedRotation;
    activity.puzzlePieces.get(pieceIndex).mirrored = savedMirror;
    activity.puzzlePieces.get(pieceIndex).flipped = savedFlip;
    // The refresh comes before the bar collapses, so the restored state is drawn.
    activity.refreshPuzzle();
    hideBottomBar();
  }

  //完成
  private void onDoneClick(View view) {
    // Done keeps the edits already written to the list and the view, and only ends the selection
    // so the puzzle takes touches again.
    PuzzleView activityPuzzleView = activity.puzzleView;
    activityPuzzleView.pieceSelected = false;
    activityPuzzleView.setTouchEnable(true);
    // Clearing the handling pieces and posting a redraw removes the selected-piece state from the
    // screen.
    activity.puzzleView.clearHandlingPieces();
    activity.puzzleView.postInvalidate();
    hideBottomBar();
  }

  //向左旋转
  private void onRotateLeftClick(View view) {
    puzzleView.rotate(-90);
    // The list rotation is not wrapped to a range: three left turns from 0 leave -270.
    activity.puzzlePieces.get(pieceIndex).rotation -= 90;
  }

  //向右旋转
  private void onRotateRightClick(View view) {
    puzzleView.rotate(90);
    activity.puzzlePieces.get(pieceIndex).rotation += 90;
  }

  //镜像
  private void onMirrorClick(View view) {
    puzzleView.mirror();
    // Mirror is a toggle, so pressing it twice returns both the view and the list flag to the
    // starting state.
    activity.puzzlePieces.get(pieceIndex).mirrored = !activity.puzzlePieces.get(pieceIndex).mirrored;
  }

  //翻转
  private void onFlipClick(View view) {
    puzzleView.flip();
    // Flip toggles the same way as mirror, in the view and in the list entry.
    activity.puzzlePieces.get(pieceIndex).flipped = !activity.puzzlePieces.get(pieceIndex).flipped;
  }

  //替换
  private void onReplaceClick(Context context, View view) {
    // Rapid repeated taps are dropped, so the picker is not opened twice.
    if (BaseActivity.isFastClick()) return;
    // The picker configuration is rebuilt on every replace. The image loader casts context to
    // Activity, so this view must be inflated with an Activity context.
    PickerConfig.Builder builder = new PickerConfig.Builder();
    builder.context = context.getApplicationContext();
    builder.imageLoader = new PickerImageLoader((Activity) context);
    PhotoPicker.config = new PickerConfig(builder);
    PickerEnvironment.init(PhotoPicker.config.context);
    //进入选择photo页面
    PhotoPicker.selectMode = 2;
    // When the user picks, the chosen paths come back through this callback to loadPickedImage.
    PhotoPicker.callback = list -> loadPickedImage(list);
    String security = JigsawActivity.security;
    if (PhotoPicker.config == null) {
      throw new IllegalArgumentException("you must call init() first");
    }
    Intent intent = new Intent();
    // One image at most, four per row, camera hidden; the security extra is passed through from
    // JigsawActivity.
    intent.putExtra("PARAM_MAX_COUNT", 1);
    intent.putExtra("PARAM_MODE", 1);
    intent.putExtra("PARAM_SELECTED", (Serializable) null);
    intent.putExtra("PARAM_ROW_COUNT", 4);
    intent.putExtra("PARAM_SHOW_CAMERA", false);
    intent.putExtra("PARAM_CUSTOM_PICK_TEXT_RES", R.string.general_send);
    intent.putExtra("PARAM_FILE_CHOOSE_INTERCEPTOR", (Parcelable) null);
    intent.putExtra("param_path", (String) null);
    // activity is null until show() has run, so replace must not be used before the bar is shown.
    if (activity == null) {
      throw new IllegalArgumentException("you must call from() first");
    }
    intent.setClass(activity, PhotoPickerActivity.class);
    intent.putExtra("security", security);
    activity.startActivityForResult(intent, 0);
  }

  //加载板面替换的图片
  private void loadPickedImage(ArrayList<String> path) {
    // Only the first picked path is used, wrapped as a file URI; an empty list throws
    // IndexOutOfBoundsException.
    Uri selectFiles = Uri.parse("file://" + path.get(0));
    int exifOrientation = 0;
    //解析图片真实路径
    String rawImagePath;
    // Builds a filesystem path for ExifInterface. Document URIs are resolved by provider type,
    // content URIs through the data column, and file URIs by their path. Anything else gives null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(activity, selectFiles)) {
      if (FileUtils.isExternalStorageDocument(selectFiles)) {
        // A document id such as "primary:DCIM/a.jpg" becomes the external storage directory plus
        // "/DCIM/a.jpg"; ids on other volumes give null.
        String[] split = DocumentsContract.getDocumentId(selectFiles).split(":");
        if ("primary".equalsIgnoreCase(split[0])) {
          rawImagePath = Environment.getExternalStorageDirectory() + "/" + split[1];
        } else {
          rawImagePath = null;
        }
      } else if (FileUtils.isDownloadsDocument(selectFiles)) {
        String documentId = DocumentsContract.getDocumentId(selectFiles);
        // The downloads id is parsed as a long, so a non-numeric id throws NumberFormatException
        // here.
        rawImagePath = FileUtils.getDataColumn(activity,
            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId)),
            null, null);
      } else if (FileUtils.isMediaDocument(selectFiles)) {
        // A media id such as "image:42" selects the images table and queries it with _id = 42.
        String[] split = DocumentsContract.getDocumentId(selectFiles).split(":");
        String type = split[0];
        Uri contentUri = null;
        if ("image".equals(type)) {
          contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if ("video".equals(type)) {
          contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
          contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        rawImagePath = FileUtils.getDataColumn(activity, contentUri, "_id=?", new String[]{split[1]});
      } else {
        rawImagePath = null;
      }
    } else if ("content".equalsIgnoreCase(selectFiles.getScheme())) {
      rawImagePath = FileUtils.getDataColumn(activity, selectFiles, null, null);
    } else if ("file".equalsIgnoreCase(selectFiles.getScheme())) {
      rawImagePath = selectFiles.getPath();
    } else {
      rawImagePath = null;
    }
    try {
      ExifInterface exifInterface = new ExifInterface(rawImagePath);
      Log.e("iudgugd", rawImagePath);
      // Only the three pure rotations are mapped: ORIENTATION_ROTATE_90 gives 90, and mirrored or
      // other orientations leave 0.
      int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          exifOrientation = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          exifOrientation = 270;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          exifOrientation = 180;
          break;
      }
    } catch (IOException e) {
      // If EXIF cannot be read, exifOrientation stays 0 and the image is still loaded without
      // rotation.
      e.printStackTrace();
      Log.e("iudgugd", "111111111111111");
    }
    // The bitmap is decoded from the picked file URI itself, not from rawImagePath.
    Bitmap originBitmap = JigsawUtils.loadBitmap(activity, selectFiles);
    // The EXIF orientation (90, 180 or 270) is applied to the decoded bitmap.
    if (exifOrientation != 0) {
      originBitmap = JigsawUtils.rotateBitmap(originBitmap, exifOrientation);
    }
    // Only the bitmap in the list entry changes; its rotation, mirror and flip values stay as they
    // were.
    activity.puzzlePieces.get(pieceIndex).bitmap = originBitmap;
    //更换板面图片
    String piecePath = ((PuzzlePiece) puzzleView.getPuzzlePieces().get(pieceIndex)).path;
    BitmapDrawable drawable = new BitmapDrawable(puzzleView.getResources(), originBitmap);
    // Anti-aliasing and filtering smooth the bitmap when the piece scales or rotates it.
    drawable.setAntiAlias(true);
    drawable.setFilterBitmap(true);
    PuzzlePiece handlingPiece = puzzleView.handlingPiece;
    // With no handling piece, only the list entry is updated and the view is not redrawn here.
    if (handlingPiece != null) {
      handlingPiece.path = piecePath;
      handlingPiece.setDrawable(drawable);
      PuzzlePiece currentPiece = puzzleView.handlingPiece;
      // A new matrix is generated for the new drawable before the redraw.
      currentPiece.setMatrix(MatrixUtils.generateMatrix(currentPiece, 0.0F));
      puzzleView.invalidate();
    }
  }

  //显示
  public void show(final RelativeLayout layout, PuzzleToolView toolView, PuzzleView puzzleView, PuzzleActivity activity, int pieceIndex) {
    // If the bar is already at full height, the call is ignored, so the saved values are not
    // overwritten while editing.
    if (bottomBar.getHeight() == SizeUtils.dp2px(219.0F)) return;
    toolLayout = layout;
    this.toolView = toolView;
    this.activity = activity;
    this.pieceIndex = pieceIndex;
    this.puzzleView = puzzleView;
    //保存旧属性用于恢复
    savedBitmap = Bitmap.createBitmap(activity.puzzlePieces.get(pieceIndex).bitmap);
    savedRotation = activity.puzzlePieces.get(pieceIndex).rotation;
    savedMirror = activity.puzzlePieces.get(pieceIndex).mirrored;
    savedFlip = activity.puzzlePieces.get(pieceIndex).flipped;
    // Three values (0, full, full) make the bar reach full height at the midpoint of the
    // animation's progress and hold there. For example, at 3x density 219dp is 657px.
    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, SizeUtils.dp2px(219.0F), SizeUtils.dp2px(219.0F));
    //监听动画
    valueAnimator.addUpdateListener(animation -> {
      onShowAnimationUpdate(layout, animation);
    });
    valueAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Once the bar is open, the faded tool layout and toolView are made invisible;
        // hideBottomBar makes them visible again.
        layout.setVisibility(INVISIBLE);
        toolView.setVisibility(INVISIBLE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    valueAnimator.setDuration(500);
    valueAnimator.start();
  }

  private void onShowAnimationUpdate(RelativeLayout layout, ValueAnimator animation) {
    // The animated value is a height in pixels, applied directly as the bar's layout height.
    int height = (int) animation.getAnimatedValue();
    ViewGroup.LayoutParams params = bottomBar.getLayoutParams();
    params.height = height;
    // Setting the params again makes the bar lay out at the new height on each frame.
    bottomBar.setLayoutParams(params);
    // Alpha compares the height in px with 219dp converted to px, so it reaches 0 when the bar is
    // fully open.
    layout.setAlpha(1.0f - (height * 1.0f) / SizeUtils.dp2px(219.0F));
  }

  //隐藏
  public void hideBottomBar() {
    // Touch is re-enabled and the tool views are shown before the bar shrinks, so they fade back
    // in during the animation.
    puzzleView.setTouchEnable(true);
    toolView.setVisibility(VISIBLE);
    toolLayout.setVisibility(VISIBLE);
    // This is the reverse of show(): full height down to 0 by the midpoint, then holding at 0 for
    // the rest of the 500 ms.
    ValueAnimator valueAnimator = ValueAnimator.ofInt(SizeUtils.dp2px(219.0F), 0, 0);
    //监听动画
    valueAnimator.addUpdateListener(animation -> {
      onHideAnimationUpdate(animation);
    });
    valueAnimator.setDuration(500);
    valueAnimator.start();
  }

  private void onHideAnimationUpdate(ValueAnimator animation) {
    int height = (int) animation.getAnimatedValue();
    ViewGroup.LayoutParams params = bottomBar.getLayoutParams();
    params.height = height;
    bottomBar.setLayoutParams(params);
    // Alpha rises as the bar shrinks: at 657 of 657px it is 0, at 0px it is 1.
    toolLayout.setAlpha(1.0f - (height * 1.0f) / SizeUtils.dp2px(219.0F));
  }
}
