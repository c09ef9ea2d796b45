package com.cyvotia.puissance4.util;

import static org.junit.Assert.assertEquals;

import com.cyvotia.puissance4.helper.GameHelper;

import org.junit.Test;

public class IATest {

  /** Plays the 1-based columns as the scene does, then runs the IA on its own thread. */
  private static int iaColumn(int level, int... columns) throws InterruptedException {
    GameHelper gameHelper = GameHelper.newInstance();
    for (int column : columns) {
      gameHelper.addChipToGrid(column, gameHelper.getLastRowAvailable(column), null, null);
      gameHelper.nextPlayer();
      gameHelper.checkWinner();
    }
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
    thread.join();
    return played[0];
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
      assertEquals("level " + level, 0, iaColumn(level, 1, 2, 1, 2, 1));
    }
  }
}
