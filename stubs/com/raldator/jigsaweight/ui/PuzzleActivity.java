package com.raldator.jigsaweight.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldator.jigsaweight.R;
import com.raldator.jigsaweight.puzzle.PuzzleView;
import com.raldator.jigsaweight.view.PuzzleBottomToolView;
import com.raldator.jigsaweight.view.PuzzleToolView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.app.jigsaw.core.JigsawUtils;
import lib.app.jigsaw.core.MatrixUtils;
import lib.app.jigsaw.core.PuzzlePiece;

/**
 * Stand-in for the collage screen of the maker's jigsaw module (not served): the picked photos in
 * a PuzzleView; a tap on a piece opens the piece's bar (PuzzleBottomToolView); the collage saves
 * to DCIM/Jigsaw.
 */
public class PuzzleActivity extends AppCompatActivity {
    /**
     * What each piece shows: its photo and the turns the user gave it.
     */
    public final List<PieceState> puzzlePieces = new ArrayList<>();
    public PuzzleView puzzleView;

    public static class PieceState {
        public Bitmap bitmap;
        public float rotation;
        public boolean mirrored;
        public boolean flipped;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_j8);
        puzzleView = findViewById(R.id.puzzle_view);
        RelativeLayout topBar = findViewById(R.id.rl_puzzle_top);
        PuzzleToolView toolView = findViewById(R.id.puzzle_tool_view);
        PuzzleBottomToolView bottomToolView = findViewById(R.id.puzzle_bottom_tool_view);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
        for (String path : paths) {
            PieceState state = new PieceState();
            state.bitmap = JigsawUtils.loadBitmap(this, Uri.fromFile(new File(path)));
            puzzlePieces.add(state);
        }
        puzzleView.setPieces(paths);
        puzzleView.listener = index -> bottomToolView.show(topBar, toolView, puzzleView, this, index);
        refreshPuzzle();
        findViewById(R.id.tv_puzzle_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_puzzle_save).setOnClickListener(v -> save());
    }

    /**
     * Shows every piece as puzzlePieces holds it.
     */
    public void refreshPuzzle() {
        for (int i = 0; i < puzzlePieces.size(); i++) {
            PieceState state = puzzlePieces.get(i);
            PuzzlePiece piece = puzzleView.getPuzzlePieces().get(i);
            piece.setDrawable(new BitmapDrawable(getResources(), state.bitmap));
            Matrix matrix = MatrixUtils.generateMatrix(piece, state.rotation);
            matrix.postScale(state.mirrored ? -1 : 1, state.flipped ? -1 : 1, piece.area.centerX(), piece.area.centerY());
            piece.setMatrix(matrix);
        }
        puzzleView.invalidate();
    }

    private void save() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Jigsaw");
        File file = new File(folder, "Jigsaw_" + new SimpleDateFormat("yyMMdd_HHmmss", Locale.US).format(new Date()) + ".png");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            puzzleView.export().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(this, "已保存至相册", Toast.LENGTH_SHORT).show();
    }
}
