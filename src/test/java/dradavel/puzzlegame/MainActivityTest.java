/*
 * Drives MainActivity under Robolectric and checks the puzzle by reading the screen back into a
 * small integer grid. grid() maps each cell's drawable resource to CROSS, CIRCLE, BLACK or EMPTY,
 * and loggedSolution() rebuilds the hidden solution from the "game" log lines. Tests make moves
 * through place() and performClick on the ImageViews that cell() returns, pick levels through
 * generate(), and judge results with the static line checks threeInALine, pairLinesUp and
 * cleanSpot. Every helper goes through the activity field, so each test works only on the activity
 * built for it.
 */
package dradavel.puzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only CROSS and CIRCLE are at or below CIRCLE, and only BLACK and EMPTY are at or above
     * BLACK; threeInALine and cleanSpot rely on these two ranges.
     */
    private static final int CROSS = 0, CIRCLE = 1, BLACK = 3, EMPTY = 4;
    /**
     * The four line directions as (row, column) steps: along a row, down a column, down-right and
     * down-left. Rows never step upward, so each line is met from one end only.
     */
    private static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};
    /**
     * Offsets along a direction of the two other cells of a three-cell line through a given cell:
     * both before it, one on each side, or both after it.
     */
    private static final int[][] PAIRS = {{-2, -1}, {-1, 1}, {1, 2}};

    /**
     * JUnit makes a new test instance, and so a new activity, for each test; setup() takes it
     * through create, start and resume before any test step runs.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void launchShowsA5x5GridOfGivenAndEmptyCells() {
        // Read before any tap, while the log holds the launch grid's values.
        int[][] solution = loggedSolution();
        int[][] grid = grid();
        assertEquals(5, grid.length);
        int black = count(grid, BLACK), empty = count(grid, EMPTY);
        assertTrue(black <= 5);
        // Without a black box exactly 15 of the 25 cells (25 × 0.6) must be empty; a lower count
        // passes only when a black box is present.
        assertTrue(empty <= 15 && (black > 0 || empty == 15));
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                // A cell takes taps exactly when it is empty, and every filled cell must equal the
                // logged solution.
                assertEquals(grid[i][j] == EMPTY, cell(i, j).hasOnClickListeners());
                if (grid[i][j] != EMPTY) {
                    assertEquals(solution[i][j], grid[i][j]);
                }
            }
        }
        assertTrue(winMessage().getVisibility() != View.VISIBLE);
        assertTrue(ShadowLog.getLogsForTag("Advertisement").get(0).msg.contains("AdMob Initialization complete"));
    }

    @Test
    public void tapsOnAnEmptyCellToggleCircleAndCross() {
        ImageView iv = firstEmptyCell();
        // After the first tap the cell alternates between the grey circle and the black cross, as
        // the three taps show.
        iv.performClick();
        assertEquals(R.drawable.ic_circle_grey_50dp, imageOf(iv));
        iv.performClick();
        assertEquals(R.drawable.ic_close_black_50dp, imageOf(iv));
        iv.performClick();
        assertEquals(R.drawable.ic_circle_grey_50dp, imageOf(iv));
    }

    @Test
    public void fillingTheGridFromTheSolutionWinsUntilANewGrid() {
        // Only empties are placed, since filled cells already match the solution, as the launch
        // test checks.
        int[][] solution = loggedSolution();
        int[][] grid = grid();
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                if (grid[i][j] == EMPTY) {
                    place(cell(i, j), solution[i][j]);
                }
            }
        }
        assertEquals(View.VISIBLE, winMessage().getVisibility());
        assertEquals("You won !", winMessage().getText().toString());

        activity.findViewById(R.id.bGenerate).performClick();
        assertTrue(winMessage().getVisibility() != View.VISIBLE);
    }

    @Test
    public void revealShowsTheWholeSolutionAndTakesNoTap() {
        int[][] solution = loggedSolution();
        int[][] before = grid();
        // Revealing must leave a single child in mainLayout, so table() still finds the revealed
        // grid at index 0.
        activity.findViewById(R.id.bReveal).performClick();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.mainLayout)).getChildCount());
        int[][] revealed = grid();
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                assertEquals(solution[i][j], revealed[i][j]);
                // A filled cell keeps its symbol or black box; only empty cells may change.
                assertTrue(before[i][j] == EMPTY || before[i][j] == revealed[i][j]);
                assertFalse(cell(i, j).hasOnClickListeners());
            }
        }
    }

    @Test
    public void eachLevelGeneratesItsSizeEmptiedShareAndBlackBoxLimit() {
        // Indexed by spinner position: side length, share of cells emptied, and the most black
        // boxes allowed.
        int[] sizes = {3, 4, 4, 5, 8};
        double[] shares = {0.4, 0.5, 0.5, 0.6, 0.95};
        int[] maxBlack = {0, 1, 2, 3, 11};
        assertEquals(5, ((Spinner) activity.findViewById(R.id.spLevel)).getCount());
        for (int level = 0; level < 5; level++) {
            int[][] grid = generate(level);
            int black = count(grid, BLACK), empty = count(grid, EMPTY);
            // Worked numbers: level 0 gives round(9 × 0.4) = round(3.6) = 4, and level 4 gives
            // round(64 × 0.95) = round(60.8) = 61.
            long emptied = Math.round(sizes[level] * sizes[level] * shares[level]);
            assertEquals(sizes[level], grid.length);
            assertTrue(black <= maxBlack[level]);
            assertTrue(empty <= emptied && (black > 0 || empty == emptied));
        }
    }

    @Test
    public void helpMenuItemOpensHelpActivityOnItsText() {
        shadowOf(activity).clickMenuItem(R.id.action_menu_done);
        // The shadow records the intent instead of launching it, so the test builds HelpActivity
        // from that intent itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
        ViewGroup content = help.findViewById(android.R.id.content);
        // The help text is taken as the first child of the first view set as the activity's
        // content.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(help.getString(R.string.help_text), text.getText().toString());
    }

    /** A move at the top of a diagonal line is checked against the two cells below it, on either side. */
    @Test
    public void aMoveGetsTheRedBorderOnlyWhenItMakesThreeEqualSymbolsInALine() {
        // cleanSpot may find no spot in a given level-4 grid, so up to 40 grids are generated
        // before the test fails.
        int[] spot = null;
        for (int tries = 0; spot == null && tries < 40; tries++) {
            spot = cleanSpot(generate(4));
        }
        assertNotNull(spot);
        int r = spot[0], c = spot[1];
        // Two crosses on the down-right diagonal below the spot, so a cross on top would complete
        // three.
        place(cell(r + 1, c + 1), CROSS);
        place(cell(r + 2, c + 2), CROSS);

        ImageView top = cell(r, c);
        // The first tap gives a circle, which makes no line, so the plain border stays.
        top.performClick();
        assertEquals(R.drawable.row_border, backgroundOf(top));
        // The second tap gives a cross, the third cross of the down-right diagonal.
        top.performClick();
        assertEquals(R.drawable.row_border_red, backgroundOf(top));

        // Circles on the down-left diagonal: the third tap returns to a circle, which now
        // completes that line instead.
        place(cell(r + 1, c - 1), CIRCLE);
        place(cell(r + 2, c - 2), CIRCLE);
        top.performClick();
        assertEquals(R.drawable.row_border_red, backgroundOf(top));
    }

    @Test
    public void noWinWhileACellIsEmptyNorOnAFullGridThatBreaksTheRule() {
        int[][] grid = grid();
        // Starts from the launch grid and regenerates 5x5 grids until filling every empty cell
        // with a circle would break the rule.
        while (!threeInALine(filledWithCircles(grid))) {
            grid = generate(3);
        }
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid.length; j++) {
                if (grid[i][j] == EMPTY) {
                    // One tap gives a circle; the check after the last tap covers the full grid.
                    cell(i, j).performClick();
                    assertTrue(winMessage().getVisibility() != View.VISIBLE);
                }
            }
        }
        assertEquals(0, count(grid(), EMPTY));
    }

    /** A black box stands only where both a cross and a circle would make three in a line. */
    @Test
    public void generatedSolutionsNeverHoldThreeEqualSymbolsInALineNorNeedlessBlackBoxes() {
        for (int round = 0; round < 10; round++) {
            for (int level = 0; level < 5; level++) {
                generate(level);
                // Revealing puts the whole solution, black boxes included, on screen for grid() to
                // read.
                activity.findViewById(R.id.bReveal).performClick();
                int[][] solution = grid();
                assertFalse(threeInALine(solution));
                for (int i = 0; i < solution.length; i++) {
                    for (int j = 0; j < solution.length; j++) {
                        // A black box may stand only where neither symbol fits, so both a cross
                        // pair and a circle pair must line up with this cell.
                        if (solution[i][j] == BLACK) {
                            assertTrue(pairLinesUp(solution, i, j, CROSS) && pairLinesUp(solution, i, j, CIRCLE));
                        }
                    }
                }
            }
        }
    }

    // ----- helpers: the screen read as the game's own cell encoding -----

    private int[][] generate(int level) {
        ((Spinner) activity.findViewById(R.id.spLevel)).setSelection(level);
        // The click builds a grid for the selected level, which grid() then reads back.
        activity.findViewById(R.id.bGenerate).performClick();
        return grid();
    }

    /** A spot (r, c), empty with its two down diagonals, whose other line neighbours hold no symbol. */
    private static int[] cleanSpot(int[][] grid) {
        int n = grid.length;
        // Rows stop two above the bottom and columns keep two cells of room on each side, so both
        // down diagonals fit on the grid.
        for (int r = 0; r + 2 < n; r++) {
            for (int c = 2; c + 2 < n; c++) {
                boolean clean = true;
                for (int[] d : DIRECTIONS) {
                    for (int k = -2; k <= 2; k++) {
                        int i = r + k * d[0], j = c + k * d[1];
                        // Used cells are the spot and the two steps down each diagonal (the
                        // vertical direction has d[1] == 0); they must be empty. Every other cell
                        // within two steps on any line must hold no symbol, so a red border on the
                        // spot can come only from the placed diagonals.
                        boolean used = k == 0 || (k > 0 && d[0] == 1 && d[1] != 0);
                        // Cells off the grid are skipped, so a spot in row 0 needs nothing above
                        // it.
                        if (i >= 0 && i < n && j >= 0 && j < n) {
                            clean &= used ? grid[i][j] == EMPTY : grid[i][j] >= BLACK;
                        }
                    }
                }
                if (clean) {
                    return new int[] {r, c};
                }
            }
        }
        return null;
    }

    private static int[][] filledWithCircles(int[][] grid) {
        // Rows are cloned, so the grid passed in stays as read from the screen.
        int[][] filled = new int[grid.length][];
        for (int i = 0; i < grid.length; i++) {
            filled[i] = grid[i].clone();
            for (int j = 0; j < grid.length; j++) {
                if (grid[i][j] == EMPTY) {
                    filled[i][j] = CIRCLE;
                }
            }
        }
        return filled;
    }

    private static boolean threeInALine(int[][] g) {
        int n = g.length;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                for (int[] d : DIRECTIONS) {
                    int i2 = i + 2 * d[0], j2 = j + 2 * d[1];
                    // Only CROSS or CIRCLE can start a line. Lines run forward from their first
                    // cell, so rows need only the bottom bound, while columns need both bounds for
                    // the down-left direction. Example: (0,2), (1,1), (2,0) is found from (0,2)
                    // with d = (1,-1).
                    if (g[i][j] <= CIRCLE && i2 < n && j2 >= 0 && j2 < n
                            && g[i + d[0]][j + d[1]] == g[i][j] && g[i2][j2] == g[i][j]) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean pairLinesUp(int[][] g, int i, int j, int symbol) {
        int n = g.length;
        for (int[] d : DIRECTIONS) {
            for (int[] p : PAIRS) {
                // i1 is the smaller row, since p[0] < p[1] and d[0] >= 0, but columns can run
                // either way, hence min and max. Example: for a black box at (2,2), pair (-1,1)
                // along the row checks (2,1) and (2,3).
                int i1 = i + p[0] * d[0], j1 = j + p[0] * d[1], i2 = i + p[1] * d[0], j2 = j + p[1] * d[1];
                if (i1 >= 0 && i2 < n && Math.min(j1, j2) >= 0 && Math.max(j1, j2) < n
                        && g[i1][j1] == symbol && g[i2][j2] == symbol) {
                    return true;
                }
            }
        }
        return false;
    }

    private void place(ImageView iv, int value) {
        // Expects an empty cell: the first tap gives a circle and a second one turns it into a
        // cross.
        iv.performClick();
        if (value == CROSS) {
            iv.performClick();
        }
    }

    private int[][] loggedSolution() {
        int[][] solution = new int[5][5];
        // Matches "Value i / j: v" with single digits into a 5x5 array, so it serves only the 5x5
        // launch grid. A later line for the same cell overwrites an earlier one.
        Pattern value = Pattern.compile("Value (\\d) / (\\d): (\\d)");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
            Matcher m = value.matcher(item.msg);
            if (m.matches()) {
                solution[Integer.parseInt(m.group(1))][Integer.parseInt(m.group(2))] = Integer.parseInt(m.group(3));
            }
        }
        return solution;
    }

    private TableLayout table() {
        LinearLayout mainLayout = activity.findViewById(R.id.mainLayout);
        // The grid table is taken as mainLayout's first child, which the reveal test checks still
        // holds after a reveal.
        return (TableLayout) mainLayout.getChildAt(0);
    }

    private ImageView cell(int i, int j) {
        return (ImageView) ((TableRow) table().getChildAt(i)).getChildAt(j);
    }

    private ImageView firstEmptyCell() {
        int[][] grid = grid();
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid.length; j++) {
                if (grid[i][j] == EMPTY) {
                    return cell(i, j);
                }
            }
        }
        // Fails the calling test when no cell is empty.
        throw new AssertionError("no empty cell");
    }

    private int[][] grid() {
        int n = table().getChildCount();
        int[][] grid = new int[n][n];
        for (int i = 0; i < n; i++) {
            // Each row must be as long as there are rows, so the grid read is square.
            assertEquals(n, ((TableRow) table().getChildAt(i)).getChildCount());
            for (int j = 0; j < n; j++) {
                int res = imageOf(cell(i, j));
                // Both drawables of each symbol map to one code. Anything that is neither a symbol
                // nor black must be transparent, or the read fails.
                if (res == R.drawable.ic_circle_green_50dp || res == R.drawable.ic_circle_grey_50dp) {
                    grid[i][j] = CIRCLE;
                } else if (res == R.drawable.ic_close_green_50dp || res == R.drawable.ic_close_black_50dp) {
                    grid[i][j] = CROSS;
                } else if (res == android.R.color.black) {
                    grid[i][j] = BLACK;
                } else {
                    assertEquals(android.R.color.transparent, res);
                    grid[i][j] = EMPTY;
                }
            }
        }
        return grid;
    }

    private static int count(int[][] grid, int value) {
        int count = 0;
        for (int[] row : grid) {
            for (int v : row) {
                count += v == value ? 1 : 0;
            }
        }
        return count;
    }

    private static int imageOf(ImageView iv) {
        // Robolectric's shadow gives the resource id the drawable was loaded from.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    private static int backgroundOf(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private TextView winMessage() {
        return activity.findViewById(R.id.tvResultat);
    }
}
