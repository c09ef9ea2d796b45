/*
 * Checks the column IA chooses on Connect Four positions built in two ways. iaColumn replays
 * 1-based moves through GameHelper as the scene does and runs IA on its own thread, reading the
 * result from the listener. board writes a grid directly and play runs IA on the calling thread.
 * The expected results are 0-based column indexes.
 */
package com.cyvotia.puissance4.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cyvotia.puissance4.helper.GameHelper;

import java.lang.reflect.Field;

import org.junit.Test;

public class IATest {

  /** Plays the 1-based columns as the scene does, then runs the IA on its own thread. */
  private static int iaColumn(int level, int... columns) throws InterruptedException {
    GameHelper gameHelper = GameHelper.newInstance();
    for (int column : columns) {
      // Each chip goes to the lowest free row of its column, and nextPlayer alternates the turn,
      // so the moves go x, o, x, and so on.
      gameHelper.addChipToGrid(column, gameHelper.getLastRowAvailable(column), null, null);
      gameHelper.nextPlayer();
      gameHelper.checkWinner();
    }
    // An array, so the anonymous listener can write into it; -1 stays if onIaFinish is never
    // called.
    final int[] played = {-1};
    IA ia = new IA(gameHelper, level);
    ia.setIaListener(new IA.IaListener() {
      @Override
      public void onIaFinish(int columnPlayed) {
        played[0] = columnPlayed;
      }
    });
    Thread thread = new Thread(ia);
    thread.start();
    // join waits for the search to end and makes the listener's write visible before played[0] is
    // read.
    thread.join();
    return played[0];
  }

  /** Rows top to bottom: '.' empty, 'x' player one, 'o' the IA (player two). */
  private static GameHelper board(String... rows) {
    GameHelper gameHelper = GameHelper.newInstance();
    for (int row = 0; row < 6; row++) {
      for (int column = 0; column < 7; column++) {
        // rows[5 - row] makes the last string row 0, the bottom. '.', 'x' and 'o' map to 0, 1 and
        // 2, and only non-zero cells add to mNbrChips.
        int color = ".xo".indexOf(rows[5 - row].charAt(column));
        gameHelper.getGridColor()[column][row] = color;
        gameHelper.mNbrChips += color == 0 ? 0 : 1;
      }
    }
    return gameHelper;
  }

  private static IA play(GameHelper gameHelper, int level) {
    IA ia = new IA(gameHelper, level);
    // The result is read from getColumnPlayed after run(), so the listener does nothing.
    ia.setIaListener(columnPlayed -> { });
    ia.run();
    return ia;
  }

  @Test
  public void takesItsWinningColumnBeforeBlocking() throws InterruptedException {
    for (int level : new int[] {1, 2, 4}) {
      // The IA (player two) holds columns 4 to 6 of the bottom row; player one threatens column 1.
      assertEquals("level " + level, 6, iaColumn(level, 1, 4, 1, 5, 1, 6, 3));
    }
  }

  @Test
  public void blocksTheOpponentsFour() throws InterruptedException {
    for (int level : new int[] {1, 2, 4}) {
      // x stacks column 1 three times and o stacks column 2 twice, so the IA must block column 1,
      // which is index 0.
      assertEquals("level " + level, 0, iaColumn(level, 1, 2, 1, 2, 1));
    }
  }

  @Test
  public void levelOneMakesTheOpenThree() throws InterruptedException {
    // Bottom row x.oo..x: column 4 gives x.ooo.x, which player one cannot block at both ends.
    assertEquals(4, iaColumn(1, 1, 3, 7, 4, 1));
  }

  @Test
  public void prefersAForcedWinToAFilledBoard() {
    // Level 4 from 39 chips reaches the full board; column 3 makes .ooo. on the top row.
    GameHelper gameHelper = board(".oo..ox", "xxooxxo", "ooxxoox", "xxooxxo", "ooxxoxx", "xxooxxo");
    assertEquals(3, play(gameHelper, 4).getColumnPlayed());
  }

  @Test
  public void leavesItsSearchBoardAsItWasAfterReachingTheLastCell() throws Exception {
    GameHelper gameHelper = board(".....ox", "xxooxxo", "ooxxoox", "xxooxxo", "ooxxoox", "xxooxxo");
    Field grid = IA.class.getDeclaredField("grilleIA");
    grid.setAccessible(true);
    // grilleIA is private and read by reflection; after a search that reaches the five empty cells
    // of the top row, it must equal the grid it started from.
    assertArrayEquals(gameHelper.getGridColor(), (Integer[][]) grid.get(play(gameHelper, 4)));
  }
}
