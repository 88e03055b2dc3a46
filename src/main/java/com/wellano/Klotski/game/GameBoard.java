package com.wellano.Klotski.game;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the board, without views. A map string holds the 20 cells of a board 4 columns
 * wide and 5 rows high, flattened column by column with a trailing comma, as SplashViewModel
 * writes it: cell (col, row) is at index col * 5 + row. Equal non-zero numbers in touching cells
 * are one piece, 0 is a free cell. In GameLevels 1 is the 2x2 piece (曹操), 2, 4, 6, 8, 10 are
 * pieces two columns wide, 3, 5, 7, 9, 11 pieces two rows high and 12 to 15 the one-cell soldiers;
 * the pieces are found from the cells, not from their numbers.
 */
public class GameBoard {
    /**
     * The map format and the index col * ROWS + row depend on these two sizes.
     */
    public static final int COLUMNS = 4;
    public static final int ROWS = 5;

    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;

    private final int[] cells = new int[COLUMNS * ROWS];

    public GameBoard(String map) {
        // split drops the trailing empty value. Fewer than 20 values throws
        // ArrayIndexOutOfBoundsException, a non-number NumberFormatException; extra values are
        // ignored.
        String[] values = map.split(",");
        for (int i = 0; i < cells.length; i++) {
            cells[i] = Integer.parseInt(values[i].trim());
        }
    }

    public int get(int col, int row) {
        return cells[col * ROWS + row];
    }

    /**
     * The cell indices (col * 5 + row) of the piece on the given cell; empty for a free cell or a
     * cell off the board.
     */
    public List<Integer> pieceCells(int col, int row) {
        List<Integer> piece = new ArrayList<>();
        if (!onBoard(col, row) || get(col, row) == 0) {
            return piece;
        }
        int value = get(col, row);
        piece.add(col * ROWS + row);
        // A flood fill: the list grows while it is walked, so every touching cell with the same
        // number is reached.
        for (int i = 0; i < piece.size(); i++) {
            int c = piece.get(i) / ROWS;
            int r = piece.get(i) % ROWS;
            int[][] neighbours = {{c - 1, r}, {c + 1, r}, {c, r - 1}, {c, r + 1}};
            for (int[] n : neighbours) {
                if (onBoard(n[0], n[1]) && get(n[0], n[1]) == value && !piece.contains(n[0] * ROWS + n[1])) {
                    piece.add(n[0] * ROWS + n[1]);
                }
            }
        }
        return piece;
    }

    /**
     * Moves the piece on (col, row) one cell in direction (UP, DOWN, LEFT or RIGHT) when every cell
     * it moves into is on the board and free. Returns whether it moved.
     */
    public boolean move(int col, int row, int direction) {
        List<Integer> piece = pieceCells(col, row);
        if (piece.isEmpty()) {
            return false;
        }
        int dc = direction == LEFT ? -1 : direction == RIGHT ? 1 : 0;
        int dr = direction == UP ? -1 : direction == DOWN ? 1 : 0;
        for (int index : piece) {
            int c = index / ROWS + dc;
            int r = index % ROWS + dr;
            if (!onBoard(c, r)) {
                return false;
            }
            // A cell the piece already covers counts as free, since the piece leaves it.
            if (get(c, r) != 0 && !piece.contains(c * ROWS + r)) {
                return false;
            }
        }
        int value = get(col, row);
        // All old cells are cleared before any new one is written; otherwise overlap is lost, e.g.
        // a piece on rows 0-1 moving down would write row 1 and then clear it.
        for (int index : piece) {
            cells[index] = 0;
        }
        for (int index : piece) {
            cells[(index / ROWS + dc) * ROWS + index % ROWS + dr] = value;
        }
        return true;
    }

    /**
     * Won when the 2x2 piece stands on rows 3 and 4 of columns 1 and 2, the exit.
     */
    public boolean isWon() {
        // (1, 3) is the top-left cell of the 2x2 area above the exit.
        int value = get(1, 3);
        return value != 0 && get(1, 4) == value && get(2, 3) == value && get(2, 4) == value
                && pieceCells(1, 3).size() == 4;
    }

    /**
     * Same format the constructor reads, e.g. "1,1,0,...," with a trailing comma.
     */
    public String toMapString() {
        StringBuilder map = new StringBuilder();
        for (int cell : cells) {
            map.append(cell).append(",");
        }
        return map.toString();
    }

    private static boolean onBoard(int col, int row) {
        return col >= 0 && col < COLUMNS && row >= 0 && row < ROWS;
    }
}
