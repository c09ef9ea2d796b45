/*
 * Plays moves directly on GameHelper, with no engine or device, and checks how it detects four in
 * a row and keeps scores. For each move the play helper follows the scene's order: find the lowest
 * free row, add the chip, switch player, then check for a winner. The chip sprites are kept in
 * move order so the winning chips can be matched back to the moves that placed them. Columns
 * passed in are 1-based.
 */
package com.cyvotia.puissance4.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

public class GameHelperTest {

  private GameHelper mGameHelper = GameHelper.newInstance();
  private final List<Sprite> mChips = new ArrayList<>();

  /**
   * Drops chips in the given 1-based columns as the scene's addChip and checkWinner do, and
   * returns the last checkWinner result.
   */
  private boolean play(int... columns) {
    boolean winner = false;
    for (int column : columns) {
      Sprite chip = new Sprite(0, 0, new TextureRegion(88, 88), null);
      mChips.add(chip);
      // getLastRowAvailable gives the row the chip falls to, and -1 once the column is full, as
      // the full-board case shows.
      mGameHelper.addChipToGrid(column, mGameHelper.getLastRowAvailable(column), chip, new Body());
      mGameHelper.nextPlayer();
      // nextPlayer has already run here, yet the winner reported in these cases is the player who
      // made the last move.
      winner = mGameHelper.checkWinner();
    }
    return winner;
  }

  private void assertWinningChips(int... moves) {
    // getAllSpriteWinner gives the grid positions of the four winning chips; each must hold the
    // sprite of one of the listed move indexes, in any order.
    for (int i = 0; i < 4; i++) {
      int position = mGameHelper.getAllSpriteWinner().get(i);
      boolean found = false;
      for (int move : moves) {
        found |= mGameHelper.getSpriteWinner(position) == mChips.get(move);
      }
      assertTrue("chip " + position, found);
    }
  }

  @Test
  public void fourInARowWinsAndScoresForPlayerOne() {
    // Player one fills columns 1 to 3 of the bottom row while player two stacks on top, so moves
    // 0, 2, 4 and the next one are player one's.
    assertFalse(play(1, 1, 2, 2, 3, 3));

    assertTrue(play(4));

    assertTrue(mGameHelper.haveWinner());
    assertSame(mGameHelper.getPlayerOne(), mGameHelper.getPlayerWinner());
    assertEquals(1, mGameHelper.getPlayerOneScore());
    assertEquals(0, mGameHelper.getPlayerTowScore());
    assertWinningChips(0, 2, 4, 6);
  }

  @Test
  public void fourInAColumnWinsAndScoresForPlayerTwo() {
    // Player one plays column 3 instead of a fourth chip in column 1, so player two's move at
    // index 7 makes four in column 2.
    assertFalse(play(1, 2, 1, 2, 1, 2, 3));

    assertTrue(play(2));

    assertSame(mGameHelper.getPlayerTwo(), mGameHelper.getPlayerWinner());
    assertEquals(0, mGameHelper.getPlayerOneScore());
    assertEquals(1, mGameHelper.getPlayerTowScore());
    assertWinningChips(1, 3, 5, 7);
  }

  @Test
  public void fourOnEitherDiagonalWins() {
    // Up-right from column 1: player one's chips at moves 0, 2, 6 and 10.
    assertFalse(play(1, 2, 2, 3, 4, 3, 3, 4, 5, 4));
    assertTrue(play(4));
    assertWinningChips(0, 2, 6, 10);

    // The mirror image, up-left from column 7.
    mGameHelper = GameHelper.newInstance();
    mChips.clear();
    assertFalse(play(7, 6, 6, 5, 4, 5, 5, 4, 3, 4));
    assertTrue(play(4));
    assertWinningChips(0, 2, 6, 10);
  }

  @Test
  public void fullBoardWithoutFourHasNoWinner() {
    // A fixed 42-move sequence, one digit 1 to 7 per move, that fills all 7 columns with no four
    // in a row.
    String columns = "656173566152215676422337377473141445425321";
    for (char column : columns.toCharArray()) {
      // column - '0' turns the digit character into its column number.
      assertFalse(play(column - '0'));
    }

    assertEquals(42, mGameHelper.mNbrChips);
    for (int column = 1; column <= 7; column++) {
      // -1 in every column shows the board is full.
      assertEquals(-1, mGameHelper.getLastRowAvailable(column));
    }
    assertFalse(mGameHelper.haveWinner());
    assertNull(mGameHelper.getPlayerWinner());
  }
}
