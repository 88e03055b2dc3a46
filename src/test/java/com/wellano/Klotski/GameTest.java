/*
 * Robolectric tests of the level game. One test walks from the consent dialog through the start
 * screen to the Game tab, then opens level 0 and wins it. Others seed the level table the way the
 * first start does, open GameActivity on level 0 and check moves, swipes, saving, reset and the
 * best record. One test checks GameBoard's move rule directly. State passes through the static
 * CommonFuncsUtils.listGameHRD list, which tests edit before they open a level, and through the
 * database, which is read back by reload once pending saves have finished.
 */
package com.wellano.Klotski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.Klotski.activity.MainActivity;
import com.wellano.Klotski.activity.StartActivity;
import com.wellano.Klotski.game.BoardView;
import com.wellano.Klotski.game.GameActivity;
import com.wellano.Klotski.game.GameBoard;
import com.wellano.Klotski.game.SplashViewModel;
import com.wellano.Klotski.home.GatewayFragment;
import com.wellano.Klotski.home.GatewayViewModel;
import com.wellano.Klotski.setting.SettingActivity;
import com.wellano.Klotski.stub.BackendStandIn;
import com.wellano.Klotski.utils.CommonFuncsUtils;
import com.wellano.Klotski.utils.GameHRD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Before
    public void setUp() {
        // SPUtils keeps its first SharedPreferences across tests
        SPUtils.getInstance().clear();
    }

    /** Level 0 one move (the 2x2 down from (1,2)) before the win. */
    private static final String WIN_MAP = "5,5,9,9,12,2,13,1,1,0,2,14,1,1,0,7,7,11,11,15,";

    /**
     * Started only by the test that needs the HTTP backend and null in the others, which is why
     * tearDown checks it before shutting it down.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        if (backend != null) {
            backend.shutdown();
        }
    }

    @Test
    public void gameTabFromStartListsOpensHelpsAndShowsAWin() {
        // The backend has to be up before StartActivity shows the consent dialog. After the agree
        // button is tapped, StartActivity starts another activity, and MainActivity is built from
        // the intent that awaitStarted waits for.
        backend = BackendStandIn.start();
        Robolectric.buildActivity(StartActivity.class).setup();
        AppDriver.withText(AppDriver.latestDialog().getWindow().getDecorView(), "同意").performClick();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppDriver.awaitStarted()).setup();
        ViewPager pager = main.get().findViewById(R.id.viewPager);
        // Page 2 of the ViewPager is the Game tab; instantiateItem returns the fragment for that
        // page so its views can be reached.
        pager.setCurrentItem(2);
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        assertTrue(tab instanceof GatewayFragment);
        RecyclerView rv = tab.getView().findViewById(R.id.rv_levels);
        // Waits for all 58 levels in the adapter and for at least three laid-out children, because
        // state reads rows 0 to 2 by child index.
        assertTrue(AppDriver.runUntil(() -> rv.getAdapter().getItemCount() == 58 && rv.getChildCount() > 2));
        assertEquals("已解锁", state(rv, 0));
        assertEquals("已锁定", state(rv, 1));
        // Right after seeding, exactly one of the 58 levels is open, and it is the first.
        assertEquals(1, CommonFuncsUtils.listGameHRD.stream().filter(h -> !h.gethLocked()).count());
        assertFalse(CommonFuncsUtils.listGameHRD.get(0).gethLocked());

        // Tapping a locked row only shows a toast; nextStarted returning null proves that no
        // GameActivity was launched.
        rv.getChildAt(1).performClick();
        assertEquals("该关卡尚未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStarted());

        // The help button reveals help_container, and its shown texts must contain each listed
        // string, including the fragment's placeholder line.
        tab.getView().findViewById(R.id.btn_help).performClick();
        String help = AppDriver.texts(tab.getView().findViewById(R.id.help_container));
        for (String general : new String[]{"曹操", "关羽", "张飞", "赵云", "马超", "黄忠", "This is gallery fragment"}) {
            assertTrue(general, help.contains(general));
        }

        // Tapping the open first row launches GameActivity; built from that intent, it shows the
        // level's name and a board equal to the stored initial map.
        rv.getChildAt(0).performClick();
        Intent started = AppDriver.nextStarted();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        GameHRD first = CommonFuncsUtils.listGameHRD.get(0);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        assertEquals(first.gethName(), text(game, R.id.tv_level_name));
        assertEquals(first.gethMap(), game.getBoard().toMapString());

        // Changing the shared row's current map before rebuilding the activity starts the game one
        // move from the win, so one DOWN move of the 2x2 picked at column 1, row 2 finishes it and
        // shows tv_win.
        first.sethCurrentMap(WIN_MAP);
        game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        assertTrue(game.move(1, 2, GameBoard.DOWN));
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_win).getVisibility());
        // Pausing and resuming MainActivity makes the Game tab reload from the database.
        // Afterwards level 1 reads as unlocked, row 0 shows a best of 1 step (the single winning
        // move) and level 2 stays locked.
        main.pause().resume();
        assertTrue(AppDriver.runUntil(() -> "已解锁".equals(state(rv, 1))));
        TextView best = rv.getChildAt(0).findViewById(R.id.tv_level_record);
        assertEquals("最佳: 1步", best.getText().toString());
        assertEquals(View.VISIBLE, best.getVisibility());
        assertEquals("已锁定", state(rv, 2));
    }

    @Test
    public void boardMovesCountSwipeAndResumeFromDatabase() {
        // start holds level 0's initial map, so the test can show that refused moves leave the
        // board unchanged and that reset brings it back.
        seed();
        String start = CommonFuncsUtils.listGameHRD.get(0).gethMap();
        GameActivity game = open(0);
        assertEquals("步数: 0", text(game, R.id.tv_steps));
        // Both moves are blocked on level 0's opening board, so they return false and neither the
        // map nor the step count changes.
        assertFalse(game.move(1, 3, GameBoard.RIGHT));
        assertFalse(game.move(1, 0, GameBoard.DOWN));
        assertEquals(start, game.getBoard().toMapString());
        assertEquals("步数: 0", text(game, R.id.tv_steps));

        // getCellSize is positive only after layout. The swipe coordinates are in cells: from
        // (1.5, 3.5) to (1.5, 4.5) starts at the centre of column 1, row 3 and drags one cell
        // down, so piece 13 moves from row 3 to row 4.
        BoardView board = game.findViewById(R.id.board_view);
        float cell = board.getCellSize();
        assertTrue(cell > 0);
        swipe(board, 1.5f * cell, 3.5f * cell, 1.5f * cell, 4.5f * cell);
        assertEquals(13, game.getBoard().get(1, 4));
        assertEquals(0, game.getBoard().get(1, 3));
        assertEquals("步数: 1", text(game, R.id.tv_steps));
        // A second move by direct call; after it the stored row must hold this board as its
        // current map and a step count of 2.
        assertTrue(game.move(2, 3, GameBoard.DOWN));
        String saved = game.getBoard().toMapString();

        // reload waits for pending saves, so the stored row must hold exactly the board and the
        // step count on screen, and reopening the level resumes from them.
        List<GameHRD> rows = reload();
        assertEquals(saved, rows.get(0).gethCurrentMap());
        assertEquals(2, rows.get(0).getStep());
        game = open(0);
        assertEquals(saved, game.getBoard().toMapString());
        assertEquals("步数: 2", text(game, R.id.tv_steps));

        // Reset restores the initial map and step 0 and also writes the initial map back as the
        // stored current map.
        game.findViewById(R.id.btn_reset).performClick();
        assertEquals(start, game.getBoard().toMapString());
        assertEquals("步数: 0", text(game, R.id.tv_steps));
        assertEquals(start, reload().get(0).gethCurrentMap());
    }

    @Test
    public void winRecordsFewestStepsAndUnlocksNext() {
        // win(n) sets step to n, so each win takes n + 1 steps and the record only drops: 4 gives
        // 5, 2 lowers it to 3, and 9 gives 10, which leaves 3.
        seed();
        assertEquals(5, win(4));
        // After a win the level reopens from its initial board, where the DOWN move at column 1,
        // row 2 that won from WIN_MAP is refused.
        GameActivity game = open(0);
        assertFalse(game.move(1, 2, GameBoard.DOWN));
        assertEquals(3, win(2));
        assertEquals(3, win(9));
        // The stored rows show that the win reset the game (step 0, current map equal to the
        // initial map), unlocked level 1 and left level 2 locked.
        List<GameHRD> rows = reload();
        assertEquals(3, rows.get(0).getRecord());
        assertEquals(0, rows.get(0).getStep());
        assertEquals(rows.get(0).gethMap(), rows.get(0).gethCurrentMap());
        assertFalse(rows.get(1).gethLocked());
        assertTrue(rows.get(2).gethLocked());
    }

    @Test
    public void everySeededLevelHoldsWholePiecesAndTwoFreeCells() {
        seed();
        for (GameHRD level : CommonFuncsUtils.listGameHRD) {
            GameBoard board = new GameBoard(level.gethMap());
            int free = 0;
            // Columns are the outer loop and rows the inner; get takes the column first.
            for (int col = 0; col < GameBoard.COLUMNS; col++) {
                for (int row = 0; row < GameBoard.ROWS; row++) {
                    int value = board.get(col, row);
                    if (value == 0) {
                        free++;
                    } else {
                        // Cell counts this test expects by value: 1 spans 4 cells, 2 to 11 span 2
                        // cells, and 12 and up are single cells. The count is checked from every
                        // cell of a piece, not just one.
                        int cells = value == 1 ? 4 : value < 12 ? 2 : 1;
                        assertEquals(level.gethName() + " " + value, cells, board.pieceCells(col, row).size());
                    }
                }
            }
            // Exactly two zero cells per level; the level name is the failure message.
            assertEquals(level.gethName(), 2, free);
        }
    }

    @Test
    public void settingsShowTheirText() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("This is tools fragment", text(settings, R.id.text_setting));
    }

    @Test
    public void moveRule() {
        // Maps are read column by column with five rows each. Here columns 1 and 2 hold 1,1,2,13,0
        // and 1,1,2,14,0: the 2x2 fills rows 0-1, piece 2 lies across row 2, 13 and 14 sit in row
        // 3, and row 4 is free.
        GameBoard b = new GameBoard("5,5,9,9,12,1,1,2,13,0,1,1,2,14,0,7,7,11,11,15,");
        String start = b.toMapString();
        // Refused moves: off the board (up from row 0, right from column 3), moving a free cell,
        // the 2x2 onto piece 2, piece 2 onto 13 and 14, and 13 onto 14. None of them may change
        // the map.
        assertFalse(b.move(0, 0, GameBoard.UP));
        assertFalse(b.move(3, 4, GameBoard.RIGHT));
        assertFalse(b.move(1, 4, GameBoard.DOWN));
        assertFalse(b.move(1, 0, GameBoard.DOWN));
        assertFalse(b.move(2, 2, GameBoard.DOWN));
        assertFalse(b.move(1, 3, GameBoard.RIGHT));
        assertEquals(start, b.toMapString());

        // 13 drops into the free cell below it while 14 stays at (2,3). Then 14 drops, and piece
        // 2, picked by its right cell (2,2), moves down into row 3 as a whole.
        assertTrue(b.move(1, 3, GameBoard.DOWN));
        assertEquals(14, b.get(2, 3));
        assertTrue(b.move(2, 3, GameBoard.DOWN));
        assertTrue(b.move(2, 2, GameBoard.DOWN));
        assertEquals("5,5,9,9,12,1,1,0,2,13,1,1,0,2,14,7,7,11,11,15,", b.toMapString());
        // The 2x2, picked by its lower-left cell (1,1), moves down as one block to rows 1-2. Piece
        // 5 in column 0 cannot go right because only its top neighbour is free.
        assertTrue(b.move(1, 1, GameBoard.DOWN));
        assertEquals("5,5,9,9,12,0,1,1,2,13,0,1,1,2,14,7,7,11,11,15,", b.toMapString());
        assertFalse(b.move(0, 0, GameBoard.RIGHT));
        assertFalse(b.isWon());
        // Here the 2-cell piece 3 in column 0 moves down one row and then right into column 1 with
        // both of its cells, and this board does not count as won.
        b = new GameBoard("3,3,0,0,0,0,0,0,12,13,0,0,0,14,15,0,0,0,0,0,");
        assertTrue(b.move(0, 1, GameBoard.DOWN));
        assertTrue(b.move(0, 2, GameBoard.RIGHT));
        assertEquals("0,0,0,0,0,0,3,3,12,13,0,0,0,14,15,0,0,0,0,0,", b.toMapString());
        assertFalse(b.isWon());

        // WIN_MAP has the 2x2 in rows 2-3 of columns 1-2 with row 4 free below it; one DOWN move
        // puts it in rows 3-4 and isWon becomes true.
        b = new GameBoard(WIN_MAP);
        assertFalse(b.isWon());
        assertTrue(b.move(1, 2, GameBoard.DOWN));
        assertTrue(b.isWon());
    }

    private static String state(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tv_level_state)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Seeds the levels as the first start does. */
    private static void seed() {
        // Cleared first, so the wait below sees the list set by this seeding and not one left over
        // from an earlier test.
        CommonFuncsUtils.listGameHRD = null;
        new SplashViewModel(app()).getTrigger(app(), true);
        assertTrue(AppDriver.runUntil(() -> CommonFuncsUtils.listGameHRD != null));
    }

    private static GameActivity open(int level) {
        Intent intent = new Intent(app(), GameActivity.class).putExtra(GameActivity.EXTRA_LEVEL, level);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // Lets main-thread work posted during setup run before the caller inspects the activity.
        AppDriver.run(100);
        return game;
    }

    /** Wins level 0 from one move short after steps; returns the record shown in the list row. */
    private static int win(int steps) {
        // Edits the shared row the activity reads, putting the game one move from the win with
        // steps already taken; the win message then reports steps + 1, so 4 gives 5.
        GameHRD first = CommonFuncsUtils.listGameHRD.get(0);
        first.sethCurrentMap(WIN_MAP);
        first.setStep(steps);
        GameActivity game = open(0);
        assertTrue(game.move(1, 2, GameBoard.DOWN));
        assertEquals("恭喜过关！用了" + (steps + 1) + "步", text(game, R.id.tv_win));
        // Once a level is won, further moves are refused.
        assertFalse(game.move(0, 4, GameBoard.RIGHT));
        // The record is read from the in-memory row, which the win updates.
        return first.getRecord();
    }

    /** Loads the levels from the database after the pending saves, as the Game tab does on resume. */
    private static List<GameHRD> reload() {
        GatewayViewModel model = new GatewayViewModel(app());
        // afterSaves runs initData only after the saves GameActivity has already queued, so the
        // rows read back include the last move or reset; they are then copied into a new list.
        GameActivity.afterSaves(() -> model.initData(app()));
        assertTrue(AppDriver.runUntil(() -> model.getData().getValue() != null));
        return new ArrayList<>(model.getData().getValue());
    }

    private static void swipe(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Only DOWN and UP are sent, 50 ms apart, with no MOVE events between them, so the board
        // must work out the drag from those two points.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
