package com.raldator.jigsaweight.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.raldator.jigsaweight.R;
import com.raldator.jigsaweight.puzzle.PuzzleView;
import com.raldator.jigsaweight.view.PuzzleBottomToolView;
import com.raldator.jigsaweight.view.PuzzleToolView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.app.jigsaw.core.JigsawUtils;
import lib.app.jigsaw.core.MatrixUtils;
import lib.app.jigsaw.core.PuzzlePiece;
import standin.Pictures;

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
        findViewById(R.id.tv_puzzle_save).setOnClickListener(v -> Pictures.save(this, "Jigsaw", Collections.singletonList(puzzleView.export())));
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
}
