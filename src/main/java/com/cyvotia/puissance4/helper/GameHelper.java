package com.cyvotia.puissance4.helper;

import com.badlogic.gdx.physics.box2d.Body;
import com.cyvotia.puissance4.data.PlayerInfo;
import com.cyvotia.puissance4.data.TchatModel;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;

/**
 * Classe pour le gestion du jeu
 */
public class GameHelper {

  /**
   * les joueur
   */
  public enum Player {
    /**
     * nextPlayer leaves Arbitre unchanged, and addChipToGrid stores colour 2 for it.
     */
    One, Two, Arbitre;
  }

  /*
   * la reference des jeu.
   */
  private static GameHelper sGameHelper;
  /*
   * la reference pour sauvegarder le joueur qui gagne.
   */
  private int mColorRefSave = 0;

  /*
   * savoir c'est le tours du quel jouer.
   */
  private Player mPlayerToPlay = Player.One;

  /**
   * savoir le gagnant.
   */
  private boolean mHaveWinner = false;
  /*
   * le nombre de Jeton pour tout les joueur.
   */
  public int mNbrChips = 0;

  /*
   * l'info d'un joueur
   */
  private PlayerInfo mPlayerOne = new PlayerInfo(Player.One, "Joueur 1", 0);
  private PlayerInfo mPlayerTwo = new PlayerInfo(Player.Two, "Joueur 2", 0);

  /**
   * Set by updateScore and kept across reset(), which uses it to choose who starts.
   */
  private Player mPlayerWinner;

  /*
   * Le tableau de grille
   */

  private Integer[][] mGridColor;

  /**
   * Chip index (position in mGridSprite and mGridBody) of the chip in each cell, same
   * [column][row] layout as mGridColor.
   */
  private Integer[][] mSpriteGrid;

  /**
   * the sprite list grille.
   */
  private ArrayList<Sprite> mGridSprite;
  private ArrayList<Body> mGridBody;

  private ArrayList<TchatModel> mTchatList;

  /**
   * Created anew by each checkWinner call with at least 7 chips; addSpriteWinner needs it
   * non-null.
   */
  private ArrayList<Integer> mSpriteWinner;

  private int mNbrMsgNotRead;

  public GameHelper() {
    // Indexed [column 0..6][row 0..5], row 0 at the bottom; 0 empty, 1 player one, 2 player two.
    mGridColor = new Integer[7][6];
    mSpriteGrid = new Integer[7][6];
    mGridSprite = new ArrayList<>();
    mGridBody = new ArrayList<>();
    mTchatList = new ArrayList<>();
    intiGridDate();
  }

  public static GameHelper newInstance() {
    // Replaces any existing instance, dropping its scores and chat.
    sGameHelper = new GameHelper();
    return sGameHelper;
  }

  public static GameHelper getInstance() {
    // Creates the shared instance lazily on first access.
    if (sGameHelper == null)
      newInstance();
    return sGameHelper;
  }

  public static void resetInstance() {
    // The next getInstance builds a fresh game with zero scores.
    sGameHelper = null;
  }

  /**
   * inition le jeu a zero.
   */
  public void intiGridDate() {

    /*
     * la Grille du physic engine.
     */
    for (int index = 0; index < 44; index++) {
      // Pads both lists with 44 null slots so addChipToGrid can insert at index mNbrChips; the
      // board has 42 cells.
      mGridSprite.add(null);
      mGridBody.add(null);
    }

    /*
     * la grille du jeu
     */
    for (int x = 0; x < 7; x++) {
      for (int y = 0; y < 6; y++) {
        // mSpriteGrid is not cleared; its entries are read only for cells holding a chip.
        mGridColor[x][y] = 0;
      }
    }
  }

  public boolean haveWinner() {
    return mHaveWinner;
  }

  public void nextPlayer() {
    if (mPlayerToPlay == Player.One) {
      mPlayerToPlay = Player.Two;
    } else if (mPlayerToPlay == Player.Two) {
      mPlayerToPlay = Player.One;
    }
  }

  public Player getPlayerToPlay() {
    return mPlayerToPlay;
  }

  public void setPlayerToPlay(Player playerToPlay) {
    mPlayerToPlay = playerToPlay;
  }

  /**
   * retourner la grille des couleurs.
   */
  public Integer[][] getGridColor() {
    return mGridColor;
  }

  /**
   * la derniere ligne de la colonne.
   */
  public int getLastRowAvailable(int columnIndex) {
    // columnIndex is 1-based; scans from the bottom. Example: a column with two chips returns row
    // 2, a full column returns -1.
    for (int y = 0; y < 6; y++) {
      if (mGridColor[columnIndex - 1][y] == 0)
        return y;
    }
    return -1;
  }

  public PlayerInfo getPlayerOne() {
    return mPlayerOne;
  }

  public PlayerInfo getPlayerTwo() {
    return mPlayerTwo;
  }

  public int getPlayerOneScore() {
    return mPlayerOne.getScore();
  }

  public int getPlayerTowScore() {
    return mPlayerTwo.getScore();
  }

  public ArrayList<Sprite> getGridSprite() {
    return mGridSprite;
  }

  public ArrayList<Body> getGridBody() {
    return mGridBody;
  }

  /**
   * ajout du jeton dans le jeu.
   */
  public void addChipToGrid(int x, int y, Sprite sprite, Body body) {
    // add(index, e) inserts and shifts the padding right, so chip k sits at index k.
    mGridSprite.add(mNbrChips, sprite);
    mGridBody.add(mNbrChips, body);
    mSpriteGrid[x - 1][y] = mNbrChips;
    // Colour comes from mPlayerToPlay, so call this before nextPlayer. x is 1-based, y 0-based.
    mGridColor[x - 1][y] = (mPlayerToPlay == Player.One) ? 1 : 2;
    mNbrChips = mNbrChips + 1;
  }

  /**
   * retourner le gagnant.
   */
  public PlayerInfo getPlayerWinner() {
    // mColorRefSave is not cleared by reset(); null means no win has been recorded.
    if (mColorRefSave == 1) {
      return mPlayerOne;
    } else if (mColorRefSave == 2) {
      return mPlayerTwo;
    }
    return null;
  }

  /**
   * get sprite winner.
   */
  public Sprite getSpriteWinner(int index) {
    // index is a chip index as returned in getAllSpriteWinner.
    return mGridSprite.get(index);
  }

  /**
   * Check winner.
   */
  public boolean checkWinner() {
    boolean winner = false;

    logTableauP4();

    // Four in a row needs 4 chips of one colour plus 3 of the other, so fewer than 7 chips cannot
    // win.
    if (mNbrChips >= 7) {
      mSpriteWinner = new ArrayList<>();

      /*
       * Horizontal
       */
      winner = checkLine();
      if (winner) {
        mHaveWinner = winner;
        updateScore();
        return winner;
      }

      /*
       * Vertical
       */
      winner = checkColumn();
      if (winner) {
        mHaveWinner = winner;
        updateScore();
        return winner;
      }

      /*
       * BARRE LEFT
       */
      winner = checkDiagonalLeft();
      if (winner) {
        mHaveWinner = winner;
        updateScore();
        return winner;
      }

      /*
       * BARRE RIGHT
       */
      winner = checkDiagonalRight();
      if (winner) {
        mHaveWinner = winner;
        updateScore();
        return winner;
      }
    }

    return winner;
  }

  /**
   * construit chaque ligne du tableau, sans l'afficher.
   */
  private void logTableauP4() {
    StringBuffer sb = new StringBuffer();
    sb.delete(0, sb.length());
    for (int y = 6 - 1; y >= 0; y--) {
      sb.append("|");
      for (int x = 0; x < 7; x++) {
        sb.append(mGridColor[x][y] + "|");
      }
      sb.delete(0, sb.length());
    }
  }

  /**
   * mise a jour du score des utilisateur
   */
  private void updateScore() {
    // Credits the player not to play, so checkWinner is expected after nextPlayer has passed the
    // turn.
    if (mPlayerToPlay == Player.One) {
      mPlayerWinner = Player.Two;
      mPlayerTwo.setScore(mPlayerTwo.getScore() + 1);
    } else {
      mPlayerWinner = Player.One;
      mPlayerOne.setScore(mPlayerOne.getScore() + 1);
    }
  }

  /**
   * Check winner horizontal.
   */
  private boolean checkLine() {
    // Rows are scanned left to right; a run only starts on a chip whose cells below are all
    // filled.
    boolean couleurTrouver = false;
    short nbrConsecutive = 0;
    int couleur = 0;
    for (short y = 0; y < 6; y++) {
      nbrConsecutive = 0;
      couleur = 0;
      for (short x = 0; x < 7; x++) {

        /*
         * no chip analyse en cours.
         */
        if (mGridColor[x][y] == 0) {
          nbrConsecutive = 0;
          couleur = 0;
        }
        /*
         * analyse a faire.
         */
        else {
          /*
           * on a jamais assigner une couleur.
           */
          if (couleur == 0) {

            if (tcheckUnderJeton(x, y)) {
              couleur = mGridColor[x][y];
              nbrConsecutive++;
            } else {
              nbrConsecutive = 0;
              couleur = 0;
            }
          }
          /*
           *la couleur est deja los.
           */
          else {

            /*
             * meme couleur.
             */
            if (couleur == mGridColor[x][y]) {

              /*
               * fond de la grille.
               */
              if (y == 0) {
                nbrConsecutive++;
              }
              /*
               * tcheck sur la sous case.
               */
              else {
                /*
                 * le jeton en dessous a ete ajouter.
                 */
                if (tcheckUnderJeton(x, y)) {
                  nbrConsecutive++;
                  /*
                   * le jeton en dessous n'a pas ete ajouter.
                   */
                } else {
                  nbrConsecutive = 0;
                  couleur = 0;
                }
              }
            }
            /*
             * autre.
             */
            else if (couleur != mGridColor[x][y]) {
              couleur = mGridColor[x][y];
              nbrConsecutive = 1;
            }
          }
          /*
           * 4 a la suite
           */
          if (nbrConsecutive == 4) {
            /*
             * ajout des winner sprite.
             */
            for (int index = 0; index < 4; index++) {
              // The winning cells are x-3..x on row y, ending at the current cell.
              addSpriteWinner(mSpriteGrid[x - index][y]);
            }
            mColorRefSave = couleur;
            couleurTrouver = true;
            return couleurTrouver;
          }
          /*
           * 5 a la suite
           */
          else if (nbrConsecutive == 5) {
            /*
             * ajout des winner sprite.
             */
            addSpriteWinner(mSpriteGrid[x - 0][y]);
            couleurTrouver = true;
            return couleurTrouver;
          }
          /*
           * 6 a la suite
           */
          else if (nbrConsecutive == 6) {
            /*
             * ajout des winner sprite.
             */
            addSpriteWinner(mSpriteGrid[x - 0][y]);

            couleurTrouver = true;
            return couleurTrouver;
          }
          /*
           * 7 a la suite
           */
          else if (nbrConsecutive == 7) {
            /*
             * ajout des winner sprite.
             */
            addSpriteWinner(mSpriteGrid[x - 0][y]);
            couleurTrouver = true;
            return couleurTrouver;
          }
        }
      }
    }
    return couleurTrouver;
  }

  /**
   * Check winner Vertical.
   */
  private boolean checkColumn() {
    // The scan continues after a run is found; each chip beyond four adds one more index.
    boolean couleurTrouver = false;
    short nbrConsecutive = 0;
    int couleur = 0;

    /*
     * x = axe de colonne, y ligne.
     */
    for (short x = 0; x < 7; x++) {

      nbrConsecutive = 0;
      couleur = 0;

      /*
       * on verifier les ligne.
       */
      for (short y = 0; y < 6; y++) {

        /*
         * no chip analyse en cours.
         */
        if (mGridColor[x][y] == 0) {

          nbrConsecutive = 0;
          couleur = 0;
        } else {
          /*
           * on a jamais assigner une couleur.
           */
          if (couleur == 0) {
            couleur = mGridColor[x][y];
            nbrConsecutive++;
          }
          /*
           *la couleur est deja los.
           */
          else {
            /*
             * meme couleur.
             */
            if (couleur == mGridColor[x][y]) {
              nbrConsecutive++;
            }
            /*
             * autre.
             */
            else if (couleur != mGridColor[x][y]) {
              couleur = mGridColor[x][y];
              nbrConsecutive = 1;
            }
          }
          /*
           * 4 a la suite
           */
          if (nbrConsecutive == 4) {
            /*
             * ajout des winner sprite.
             */
            for (int index = 0; index < 4; index++) {
              addSpriteWinner(mSpriteGrid[x][y - index]);
            }
            mColorRefSave = couleur;
            couleurTrouver = true;
          }
          /*
           * 5 a la suite
           */
          else if (nbrConsecutive == 5)
          {
            /*
             * ajout des winner sprite.
             */
            addSpriteWinner(mSpriteGrid[x][y - 0]);
            couleurTrouver = true;
          }
          /*
           * 6 a la suite
           */
          else if (nbrConsecutive == 6) {
            /*
             * ajout des winner sprite.
             */
            addSpriteWinner(mSpriteGrid[x][y - 0]);
            couleurTrouver = true;
          }
        }
      }
    }
    return couleurTrouver;
  }

  /**
   * Check winner DiagonalLeft.
   */
  private boolean checkDiagonalLeft() {
    boolean couleurTrouver = true;
    short nbrConsecutive = 0;
    int couleur = 0;
    int extraCells = 0;

    // Start cells are x 3..6 and y 0..2, so the up-left cell (x-3, y+3) stays inside the 7x6 grid.
    for (short y = 0; y < 3; y++) {
      /*
       * x = axe de colonne, y ligne.
       */
      for (short x = 6; x > 2; x--) {

        /*
         * no chip sur la colonne en cours d'analyse.
         */
        if (mGridColor[x][y] == 0) {

          nbrConsecutive = 0;
          couleur = 0;
        } else {
          /*
           * on a jamais assigner une couleur.
           */
          if (couleur == 0) {

            if (tcheckUnderJeton(x, y)) {
              couleur = mGridColor[x][y];
              nbrConsecutive++;
            } else {
              nbrConsecutive = 0;
              couleur = 0;
            }

            // extraCells counts the diagonal cells past the first four. Example: from (6,0) it
            // runs to (1,5), six cells, so 2; from (3,0) only four, so 0.
            if ((x == 6) && (y == 0))
              extraCells = 2;
            else if ((x == 5) && (y == 0))
              extraCells = 2;
            else if ((x == 4) && (y == 0))
              extraCells = 1;

            else if ((x == 6) && (y == 1))
              extraCells = 1;
            else if ((x == 5) && (y == 1))
              extraCells = 1;
            else if ((x == 4) && (y == 1))
              extraCells = 1;
            else
              extraCells = 0;

            /*
             * les trois cases suivantes de la diagonale.
             */
            for (int i = 1; i < 4; i++) {
              // Each next cell must match the colour and have a chip directly below it.
              if (couleur == mGridColor[x - i][y + i]
                  && mGridColor[x - i][y + i - 1] != 0) {
                nbrConsecutive++;
              } else {
                i = 4;
                nbrConsecutive = 0;
                couleur = 0;
              }
            }
          }

          /*
           * 4 a la suite
           */
          if (nbrConsecutive == 4) {
            /*
             * ajout des winner sprite.
             */
            for (int index = 0; index < 4; index++) {
              addSpriteWinner(mSpriteGrid[x - index][y + index]);
            }
            mColorRefSave = couleur;

            // Also marks the cells from (x-4, y+4) onward that share the colour, up to the first
            // that does not.
            for (int i = 1; i < extraCells + 1; i++) {
              if (couleur == mGridColor[x - i - 3][y + i + 3]) {
                addSpriteWinner(mSpriteGrid[x - i - 3][y + i + 3]);
              } else {
                break;
              }
            }
            return couleurTrouver;
          }
        }
      }
    }

    return false;
  }

  /**
   * Check winner DiagonalRight.
   */
  private boolean checkDiagonalRight() {
    boolean couleurTrouver = true;
    short nbrConsecutive = 0;
    int couleur = 0;
    int extraCells = 0;

    // Mirror of checkDiagonalLeft: start cells x 0..3 and y 0..2, going up-right.
    for (short y = 0; y < 3; y++) {
      /*
       * x = axe de colonne, y ligne.
       */
      for (short x = 0; x < 4; x++) {

        /*
         * no chip analyse en cours.
         */
        if (mGridColor[x][y] == 0) {
          nbrConsecutive = 0;
          couleur = 0;
        } else {
          /*
           * on a jamais assigner une couleur.
           */
          if (couleur == 0) {
            if (tcheckUnderJeton(x, y)) {
              couleur = mGridColor[x][y];
              nbrConsecutive++;
            } else {
              nbrConsecutive = 0;
              couleur = 0;
            }

            // Example: from (0,0) the diagonal reaches (5,5), six cells, so 2 extra.
            if ((x == 0) && (y == 0))
              extraCells = 2;
            else if ((x == 1) && (y == 0))
              extraCells = 2;
            else if ((x == 2) && (y == 0))
              extraCells = 1;

            else if ((x == 0) && (y == 1))
              extraCells = 1;
            else if ((x == 1) && (y == 1))
              extraCells = 1;
            else if ((x == 2) && (y == 1))
              extraCells = 1;
            else
              extraCells = 0;

            /*
             * les trois cases suivantes de la diagonale.
             */
            for (int i = 1; i < 4; i++) {
              if (couleur == mGridColor[x + i][y + i]
                  && mGridColor[x + i][y + i - 1] != 0) {
                nbrConsecutive++;
              } else {
                i = 4;
                nbrConsecutive = 0;
                couleur = 0;
              }
            }
          }

          /*
           * 4 a la suite
           */
          if (nbrConsecutive == 4) {
            /*
             * ajout des winner sprite.
             */
            for (int index = 0; index < 4; index++) {
              addSpriteWinner(mSpriteGrid[x + index][y + index]);
            }
            mColorRefSave = couleur;

            for (int i = 1; i < extraCells + 1; i++) {
              if (couleur == mGridColor[x + i + 3][y + i + 3]) {
                addSpriteWinner(mSpriteGrid[x + i + 3][y + i + 3]);
              } else {
                break;
              }
            }

            return couleurTrouver;
          }
        }
      }
    }
    return false;
  }

  /**
   * verifie que toutes les cases sous le jeton sont occupees.
   */
  public boolean tcheckUnderJeton(int x, int y) {
    // True only when every cell below (x, y) in column x holds a chip; row 0 is always true.
    boolean result = true;
    while (y != 0) {
      y--;
      if (mGridColor[x][y] == 0) {
        result = false;
      }
    }
    return result;
  }

  public void clearTchatList() {
    mTchatList.clear();
  }

  public ArrayList<TchatModel> getTchatList() {
    return mTchatList;
  }

  public void addTchatMessage(Player player, String msg) {
    if ((player != null) || (msg != null)) {
      mTchatList.add(new TchatModel(msg, player));
    }
  }

  public void addSpriteWinner(int index) {
    // Needs a prior checkWinner call with at least 7 chips, which creates the list.
    mSpriteWinner.add(index);
  }

  public ArrayList<Integer> getAllSpriteWinner() {
    return mSpriteWinner;
  }

  /**
   * les nombre de message non lu pour le tchat
   */
  public void setNbrMsgNotRead(int nbrMsgNotRead) {
    mNbrMsgNotRead = nbrMsgNotRead;
  }

  public int getNbrMsgNotRead() {
    return mNbrMsgNotRead;

  }

  /**
   * Reset last Game
   */
  public void reset() {
    // The player who did not win last starts; with no recorded winner, Player One starts.
    if (mPlayerWinner == Player.One) {
      mPlayerToPlay = Player.Two;
    } else {
      mPlayerToPlay = Player.One;
    }
    mNbrChips = 0;
    mHaveWinner = false;
    // Cleared before intiGridDate re-pads them, so the lists hold 44 slots again. Scores, chat and
    // mColorRefSave are kept.
    mGridSprite.clear();
    mGridBody.clear();
    if (mSpriteWinner != null) {
      mSpriteWinner.clear();
    }
    intiGridDate();
  }
}
