package com.wellano.Klotski.game;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellano.Klotski.App;
import com.wellano.Klotski.R;
import com.wellano.Klotski.help.HelpFragment;
import com.wellano.Klotski.utils.CommonFuncsUtils;
import com.wellano.Klotski.utils.GameHRD;
import com.wellano.Klotski.utils.GameHRDDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The board of one level: the level at index "level" in CommonFuncsUtils.listGameHRD, resumed
 * from its current map and steps. Every move and the reset are saved through
 * GameHRDDao.updateGame.
 */
public class GameActivity extends AppCompatActivity {

    /**
     * The value is a position in CommonFuncsUtils.listGameHRD, not a row id.
     */
    public static final String EXTRA_LEVEL = "level";

    /** One worker, so the saves reach the database in the order they were made. */
    private static final ExecutorService SAVER = Executors.newSingleThreadExecutor();

    private int level;
    private GameHRD hrd;
    private GameBoard board;
    private boolean won;

    private TextView tvSteps;
    private TextView tvWin;
    private BoardView boardView;
    private View helpContainer;
    private Button btnHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        level = getIntent().getIntExtra(EXTRA_LEVEL, 0);
        // listGameHRD must already hold the levels, in the order the list screen shows them.
        hrd = CommonFuncsUtils.listGameHRD.get(level);
        // The board resumes from the saved current map, not the start map.
        board = new GameBoard(hrd.gethCurrentMap());

        TextView tvLevelName = findViewById(R.id.tv_level_name);
        tvLevelName.setText(hrd.gethName());
        tvSteps = findViewById(R.id.tv_steps);
        tvWin = findViewById(R.id.tv_win);
        helpContainer = findViewById(R.id.help_container);
        boardView = findViewById(R.id.board_view);
        boardView.setBoard(board);
        boardView.setOnSwipeListener(this::move);
        showSteps(hrd.getStep());

        findViewById(R.id.btn_reset).setOnClickListener(v -> reset());
        btnHelp = findViewById(R.id.btn_help);
        btnHelp.setOnClickListener(v -> toggleHelp());
    }

    /**
     * Moves the piece on (col, row) one cell in direction (GameBoard.UP, DOWN, LEFT, RIGHT), the
     * way a swipe on it does. Returns whether it moved; a won board takes no moves until reset.
     */
    public boolean move(int col, int row, int direction) {
        if (won || !board.move(col, row, direction)) {
            return false;
        }
        // Steps count only moves the board accepted.
        int steps = hrd.getStep() + 1;
        hrd.setStep(steps);
        // The map is stored after every move so reopening the level resumes here.
        hrd.sethCurrentMap(board.toMapString());
        showSteps(steps);
        if (board.isWon()) {
            won = true;
            // A record of 0 means none yet; e.g. record 40 and a win in 35 gives 35.
            if (hrd.getRecord() == 0 || steps < hrd.getRecord()) {
                hrd.setRecord(steps);
            }
            // The stored map and steps go back to the start for the next opening, while the screen
            // keeps the won board.
            hrd.sethCurrentMap(hrd.gethMap());
            hrd.setStep(0);
            save(hrd);
            // The last level has no next level to unlock.
            if (level + 1 < CommonFuncsUtils.listGameHRD.size()) {
                GameHRD next = CommonFuncsUtils.listGameHRD.get(level + 1);
                next.sethLocked(false);
                save(next);
            }
            tvWin.setText("恭喜过关！用了" + steps + "步");
            tvWin.setVisibility(View.VISIBLE);
        } else {
            save(hrd);
        }
        boardView.invalidate();
        return true;
    }

    /** Back to the level's start map and 0 steps. */
    public void reset() {
        won = false;
        tvWin.setVisibility(View.GONE);
        hrd.sethCurrentMap(hrd.gethMap());
        hrd.setStep(0);
        board = new GameBoard(hrd.gethMap());
        boardView.setBoard(board);
        showSteps(0);
        save(hrd);
    }

    public GameBoard getBoard() {
        return board;
    }

    private void showSteps(int steps) {
        tvSteps.setText("步数: " + steps);
    }

    private void toggleHelp() {
        if (helpContainer.getVisibility() == View.VISIBLE) {
            helpContainer.setVisibility(View.GONE);
            btnHelp.setText("帮助");
            return;
        }
        // The help fragment is added once; later toggles only show or hide its container.
        if (getSupportFragmentManager().findFragmentById(R.id.help_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.help_container, new HelpFragment())
                    .commitNow();
        }
        helpContainer.setVisibility(View.VISIBLE);
        btnHelp.setText("关闭帮助");
    }

    /**
     * Saves a copy of the row on the worker (Room forbids the main thread), so later changes on
     * the main thread do not mix into a save under way.
     */
    private void save(GameHRD row) {
        GameHRD copy = new GameHRD();
        copy.sethId(row.gethId());
        copy.sethName(row.gethName());
        copy.sethLocked(row.gethLocked());
        copy.sethMap(row.gethMap());
        copy.sethCurrentMap(row.gethCurrentMap());
        copy.setStep(row.getStep());
        copy.setRecord(row.getRecord());
        // The DAO is obtained here; only updateGame runs on the worker.
        GameHRDDao dao = App.getGameDatabase(this).gameHRDDao();
        SAVER.execute(() -> dao.updateGame(copy));
    }

    /** Runs task on the save worker after every save made so far, e.g. to reload the levels. */
    public static void afterSaves(Runnable task) {
        // The single worker runs task after every save queued before it.
        SAVER.execute(task);
    }
}
