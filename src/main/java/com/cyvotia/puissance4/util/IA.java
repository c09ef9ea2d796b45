/*
 * Picks a column for the computer side, which plays color 2, in a four-in-a-row game on a 7-by-6
 * grid, running as a Runnable and reporting the choice through IaListener. The constructor copies
 * the helper's grid and chip count. run calls play, which, unless only one cell is left, takes an
 * immediate win, then blocks an immediate win of color 1, and otherwise runs a depth-limited
 * negamax search with a beta cutoff. The search changes the private grid through paired putColor
 * and removeColor calls, undoing each trial move before the next. Leaf positions are scored by
 * valeurPosition, whose count helpers add to the shared score field and pass open-end flags
 * through fields. The doWin family tests whether dropping a chip completes four.
 */
package com.cyvotia.puissance4.util;

import android.util.Log;

import com.cyvotia.puissance4.helper.GameHelper;

import java.util.ArrayList;

public class IA implements Runnable {

    /**
     * Receives the chosen column index, 0 to 6; onIaFinish is called on whatever thread executes
     * run, right after the search ends.
     */
    public interface IaListener {
        public void onIaFinish(int columnPlayed);
    }

    private IaListener mIaListener;

    /**
     * Value reflexionRecursive returns when the side to move can complete four at once; the caller
     * negates it, so that branch reaches the parent as -gagne.
     */
    private int gagne = 9999;
    /**
     * Starting best value at each search level; negated, it becomes the bound handed to the first
     * column searched at a level.
     */
    private int infini = 32000;
    /**
     * Replaced by the constructor's depth. reflexion starts the recursion at profondeur - 1 and
     * leaves are scored at level 0, so depth 4 gives one root trial plus four nested levels: five
     * chips are placed before a leaf is scored.
     */
    private int profondeur = 4;

    /**
     * Read by getColumnPlayed; doWin also writes it whenever it finds a winning drop, including
     * during the search.
     */
    private int columnPlayed = 0;

    /**
     * Working copy indexed [column][row]; 0 is empty and 1 or 2 a chip, and each column fills from
     * row 0 upward.
     */
    private Integer[][] grilleIA = new Integer[7][6];

    private Integer[][] grilleIAInitial = new Integer[7][6];

    /**
     * Indexed by the chip count before each trial move (0 to 41). The constructor fills both lists
     * with 42 entries of -1, one per cell, so set() stays in range.
     */
    private ArrayList<Integer> columnAdded; // tableau d'historique des colonnes
    private ArrayList<Integer> rowAdded; // tableau de ligne

    private GameHelper mGameHelper;
    /**
     * Chips on the working grid, real plus trial ones, starting from the helper's count; it
     * indexes the history lists, and 0 means an empty board.
     */
    private int lastJetonID;

    /**
     * Root value per column from the last reflexion; entries for full columns are not refreshed,
     * so getColumnToPlay rechecks that a column has space.
     */
    private int[] tabValCol = new int[7];

    private boolean running = false;

    /**
     * Set by the walk helpers and read by their caller right after: true means the walk stopped on
     * an empty cell, so the run is open at that end. Each helper resets its own flag first.
     */
    private boolean lineBlockR = false;
    private boolean lineBlockL = false;
    private boolean diagRBlockT = false;
    private boolean diagRBlockB = false;
    private boolean diagLBlockT = false;
    private boolean diagLBlockB = false;

    /**
     * Reset by valeurPosition and changed by the count methods: color 2 patterns add, color 1
     * patterns subtract.
     */
    int score = 0;

    public IA(GameHelper gameHelper, int depth) {
        columnAdded = new ArrayList<Integer>();
        rowAdded = new ArrayList<Integer>();

        this.mGameHelper = gameHelper;
        this.profondeur = depth;
        // Trial moves are recorded after the real chips, so history indices continue from the
        // current chip count.
        lastJetonID = mGameHelper.mNbrChips;
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 6; j++) {
                columnAdded.add(-1);
                rowAdded.add(-1);
                // Copied cell by cell into a new array, so trial chips written by the search do
                // not reach the helper's grid.
                grilleIA[i][j] = gameHelper.getGridColor()[i][j];
                grilleIAInitial[i][j] = grilleIA[i][j];

            }
        }
    }

    public void setIaListener(IaListener listener){
        this.mIaListener=listener;
    }

    @Override
    public void run() {
        // setIaListener must have been called before run, because the callback is invoked without
        // a null check.
        play();
        mIaListener.onIaFinish(getColumnPlayed());
    }


    /**
     * The computer side is n = -1, which doWin and putColor map to color 2; -n is color 1. Winning
     * beats blocking, and both beat searching.
     */
    private boolean play() {
        int n = -1;
        if (!checkIfLastJetonToPlay()) {
            for (short i = 0; i < 7; i++) {
                if (doWin(i, n) != -1) {
                    columnPlayed = i;
                    return true;
                }
            }


            for (short i = 0; i < 7; i++) {
                if (doWin(i, -n) != -1) {
                    columnPlayed = i;
                    return true;
                }
            }
            // Assigned after the search because doWin overwrites columnPlayed while exploring
            // deeper positions.
            columnPlayed = reflexion(n);
            return true;

        }  else {
            // checkIfLastJetonToPlay has already stored the first column with a free top cell, so
            // no search runs.
            Log.e("", "===> rustine");
            return true;
        }

    }

    /**
     * Verifier le dernier jetons à jouer
     * personne ne peux gagner
     * on prend la premiere colonne non pleine comme colonne jouée.
     */
    private boolean checkIfLastJetonToPlay() {
        // Reads the helper's live grid and count, not grilleIA; with 41 of 42 chips placed, one
        // cell is free, and with columns filling upward it sits in row 5.
        if (mGameHelper.mNbrChips == 41) {
            for (int i = 0; i < 7; i++) {
                if (mGameHelper.getGridColor()[i][5] == 0) {
                    columnPlayed = i;
                    return true;
                }
            }
        }
        return false;


    }

    /**
     * For each playable column, places a trial chip for n, values it as the negated best reply,
     * undoes it, and stores the value; then picks the best stored value. A column where n wins at
     * once is returned immediately.
     */
    private int reflexion(int n) {
        int mieux = -infini;
        int colonne = -1;
        int valColonne;
        // With no chips on the board the centre column 3 is played without searching.
        if (lastJetonID == 0) {
            colonne = 3;
        } else {
            for (short jl = 0; jl < 7; jl++) {
                if (getFirstLineInTheColumn(jl) != -1) {
                    // dans son deuxieme if il check la colonne puis la ligne
                    if (doWin(jl, n) != -1) {
                        return jl;
                    }
                    putColor(jl, n);
                    // Passing -mieux lets the reply search stop once a reply is worth at least
                    // -mieux, since this column then cannot beat the best found so far.
                    valColonne = -reflexionRecursive(profondeur - 1, -n,
                            -mieux);
                    if (valColonne > mieux) {
                        mieux = valColonne;
                    }
                    removeColor(jl);
                    // recenser les valeurs maximales des valColonnes et
                    // comparer...
                    tabValCol[jl] = valColonne;
                }
            }
            colonne = getColumnToPlay();
        }
        return colonne;
    }

    /**
     * The strict comparison keeps the lowest index on ties: with columns 0 to 2 at 10, 30, 30 and
     * the rest lower, column 1 wins. Returns 0 if every column is full.
     */
    private int getColumnToPlay() {
        int mieux = -infini;
        int colonne = 0;
        for (int i = 0; i < 7; i++) {
            if (tabValCol[i] > mieux) {
                if (getFirstLineInTheColumn(i) != -1) {
                    mieux = tabValCol[i];
                    colonne = i;
                }
            }
        }
        return colonne;
    }


    /**
     * Value for side n to move. Returns gagne if n can win at once, and 0 (a draw) when no column
     * is playable.
     */
    private int reflexionRecursive(int profondeur, int n, int beta) {
        int mieux = -infini;
        int valColonne;
        for (short jl = 0; jl < 7; jl++) {
            if (getFirstLineInTheColumn(jl) != -1) {
                if (doWin(jl, n) != -1) {
                    return gagne;
                } else {
                    putColor(jl, n);
                    if (profondeur <= 0) {
                        // At the leaf, the position after the trial chip is scored statically. The
                        // score favours color 2 (n = -1), so it is negated for side n = 1.
                        valColonne = -n * valeurPosition(n);
                    } else {
                        valColonne = -reflexionRecursive(profondeur - 1, -n, -mieux);
                    }
                    removeColor(jl);
                    if (valColonne > mieux) {
                        // Beta cutoff: the parent negates this value, so once it reaches beta the
                        // parent cannot prefer this branch and the remaining columns are skipped.
                        if (valColonne >= beta) {
                            return valColonne;
                        }
                        mieux = valColonne;
                    }
                }
            }
        }
        return (mieux == -infini) ? 0 : mieux;

    }

    /**
     * The column must have a free cell, since a full one gives row -1 and an out-of-range index;
     * both search callers check this first.
     */
    private void putColor(int columnToPlay, int color) {
        color = (color == 1) ? 1 : 2;
        synchronized (this) {
            int firstLine = getFirstLineInTheColumn(columnToPlay);
            grilleIA[columnToPlay][firstLine] = color;

            // Example: with 10 chips, the trial move is recorded at index 10. Calls must pair with
            // removeColor in last-in, first-out order.
            if (lastJetonID < 42) {
                columnAdded.set(lastJetonID, columnToPlay);
                rowAdded.set(lastJetonID, firstLine);
                lastJetonID++;
            }
        }
    }

    /**
     * Undoes the newest trial using the row saved at lastJetonID - 1. A -1 row leaves the grid as
     * is, but the count still drops.
     */
    private void removeColor(int columnToPlay) {
        synchronized (this) {
            lastJetonID--;
            int i = columnAdded.get(lastJetonID);
            i = rowAdded.get(lastJetonID);
            if (i > -1) {
                grilleIA[columnToPlay][i] = 0;
            }
        }
    }

    /**
     * Scores the working grid, positive when it favours color 2, whatever n is; each visited cell
     * is treated as if a chip were there and tested for runs of both colors.
     */
    private int valeurPosition(int n) {
        score = 0;
        int i = 0;
        for (short y = 0; y < 7; y++) {
            // For a column with space, the empty cells from its lowest free row up are visited.
            // For a full column the start is -1, the guard skips only that value, and rows 0 to 5
            // are visited.
            for (int z = getFirstLineInTheColumn(y); z < 6; z++) {
                if (z > -1) {
                    i = 0;
                    // Tests the row, the column, then the rising-right diagonal, each for n and
                    // then -n; every test adds to score, and one reporting four sets i to 3 so the
                    // loop ends for this cell.
                    while (i < 3) {
                        if (i == 0) {
                            if (!countLine(z, y, n)) {
                                if (!countLine(z, y, -n)) {

                                } else {
                                    i = 3;
                                }
                            } else {
                                i = 3;
                            }
                        } else if (i == 1) {
                            if (!countColumn(z, y, n)) {
                                if (!countColumn(z, y, -n)) {

                                } else {
                                    i = 3;
                                }
                            } else {
                                i = 3;
                            }

                        } else if (i == 2) {
                            if (!countDiagRight(z, y, n)) {
                                if (!countDiagRight(z, y, -n)) {

                                } else {
                                    i = 3;
                                }
                            } else {
                                i = 3;
                            }

                        } else if (i == 3) {
                            if (!countDiagLeft(z, y, n)) {
                                if (!countDiagLeft(z, y, -n)) {

                                } else {
                                    i = 3;
                                }
                            } else {
                                i = 3;
                            }

                        }
                        i++;
                    }
                }
            }
        }
        return score;
    }

    private boolean countDiagLeft(int z, int y, int n) {
        int cT = 0, cB = 0;
        boolean diag2 = false;
        int c = (n == 1) ? c = 1 : 2;
        if (y != 6) {
            cB = countDiagLeftBottom(z, y, c);
        }
        if (y != 0) {
            cT = countDiagLeftTop(z, y, c);
        }
        // un count egal 2 ou 1 blockB ou blockT
        int res = cT + cB + 1;
        if (res == 3 && (diagLBlockB || diagLBlockT)) {
            if (c == 2) {
                score += 30;

            } else {
                score -= 30;
            }
        } else if (res >= 4) {
            if (c == 2) {
                score += 100;

            } else {
                score -= 100;
            }
            diag2 = true;
        }
        return diag2;
    }

    private int countDiagLeftBottom(int z, int y, int c) {
        int res = 0;
        diagLBlockB = false;
        if (z != 0) {
            do {
                z--;
                y++;
                if (grilleIA[y][z] == 0) {
                    diagLBlockB = true;
                    break;
                }
                if (grilleIA[y][z] == c) {
                    res++;
                } else {
                    if (grilleIA[y][z] != c) {
                        break;
                    }
                }

            } while (z > 0 && y < 6);
        }
        return res;
    }

    private int countDiagLeftTop(int z, int y, int c) {
        int res = 0;
        diagLBlockT = false;
        if (z != 5) {
            do {
                z++;
                y--;
                if (grilleIA[y][z] == 0) {
                    diagLBlockT = true;
                    break;
                }
                if (grilleIA[y][z] == c) {
                    res++;
                } else {
                    if (grilleIA[y][z] != c) {
                        break;
                    }
                }

            } while (z < 5 && y > 0);
        }
        return res;
    }

    /**
     * Scores the diagonal rising to the right through (column y, row z): the bottom walk goes
     * down-left, the top walk up-right, and the cell counts as one. Returns true for four or more.
     */
    private boolean countDiagRight(int z, int y, int n) {
        int cT = 0, cB = 0;
        boolean diag1 = false;
        int c = (n == 1) ? c = 1 : 2;
        if (y != 0) {
            cB = countDiagRightBottom(z, y, c);
        }
        if (y != 6) {
            cT = countDiagRightTop(z, y, c);
        }
        // un counter egal 2 ou 1 blockB ou blockT
        int res = cT + cB + 1;
        // Three needs a walk that stopped on an empty cell; two color 2 chips down-left ending at
        // an empty cell give 3 and add 30.
        if (res == 3 && (diagRBlockB || diagRBlockT)) {
            if (c == 2) {
                score += 30;

            } else {
                score -= 30;
            }
        } else if (res >= 4) {
            if (c == 2) {
                score += 100;

            } else {
                score -= 100;
            }
            diag1 = true;
        }
        return diag1;
    }

    /**
     * Counts color c chips stepping down-left, stopping at an edge, an empty cell (setting
     * diagRBlockB) or the other color.
     */
    private int countDiagRightBottom(int z, int y, int c) {
        int res = 0;
        diagRBlockB = false;
        if (z != 0) {
            do {
                z--;
                y--;
                if (grilleIA[y][z] == 0) {
                    diagRBlockB = true;
                    break;
                }
                if (grilleIA[y][z] == c) {
                    res++;
                } else {
                    if (grilleIA[y][z] != c) {
                        break;
                    }
                }

            } while (z > 0 && y > 0);
        }
        return res;
    }

    private int countDiagRightTop(int z, int y, int c) {
        int res = 0;
        diagRBlockT = false;
        if (z != 5) {
            do {
                z++;
                y++;
                if (grilleIA[y][z] == 0) {
                    diagRBlockT = true;
                    break;
                }
                if (grilleIA[y][z] == c) {
                    res++;
                } else {
                    if (grilleIA[y][z] != c) {
                        break;
                    }
                }

            } while (z < 5 && y < 6);
        }
        return res;
    }

    /**
     * Counts color c chips directly below row z in column y, plus one for the cell; a run of three
     * scores without an open-end check.
     */
    private boolean countColumn(int z, int y, int n) {
        int res = 1;
        boolean column = false;
        int c = (n == 1) ? c = 1 : 2;
        if (z > 0) {
            do {
                z--;
                if (grilleIA[y][z] == c) {
                    res++;
                } else if (grilleIA[y][z] != c) {
                    break;
                }
            } while (z > 0);
        }

        if (res == 3) {
            if (c == 2) {
                score += 30;

            } else {
                score -= 30;
            }
        } else if (res >= 4) {
            if (c == 2) {
                score += 100;

            } else {
                score -= 100;
            }
            column = true;
        }
        return column;

    }

    /**
     * Counts color c chips left and right along row z, plus one for the cell. Two color 2 chips in
     * columns 1 and 2 with column 0 empty, tested at empty column 3, give 2 + 0 + 1 = 3 with
     * lineBlockL set, adding 30.
     */
    private boolean countLine(int z, int y, int n) {
        boolean line = false;
        int c = (n == 1) ? c = 1 : 2;
        int cR = 0, cL = 0;
        int partyLine = 6 - y;
        if (y != 0) {
            // cL
            cL = countLineLeft(y, z, c);
        }
        if (y != 6) {
            // cR
            cR = countLineRight(partyLine, z, y, c);
        }
        // blockL qui dit si le cote gauche s'arrete sur une case vide
        // ou blockR
        int res = cL + cR + 1; // +1 pour ==> ce pion
        if (res == 3 && (lineBlockL || lineBlockR)) {
            if (c == 2) {
                score += 30;
            } else {
                score -= 30;
            }
        } else if (res >= 4) {
            if (c == 2) {
                score += 100;
            } else {
                score -= 100;
            }
            line = true;
        }
        return line;
    }

    /**
     * Walks left from column y - 1 to 0; lineBlockL is true only if the walk ended on an empty
     * cell, not at the edge or on the other color.
     */
    private int countLineLeft(int y, int z, int c) {
        lineBlockL = false;
        int res = 0;
        for (int tY = y - 1; tY >= 0; tY--) {
            if (grilleIA[tY][z] == 0) {
                lineBlockL = true;
                break;
            } else if (grilleIA[tY][z] == c) {
                res++;
            } else if (grilleIA[tY][z] != c) {
                break;
            }
        }
        return res;
    }

    private int countLineRight(int partyLine, int z, int y, int c) {
        lineBlockR = false;
        int res = 0;
        for (int tY = y + 1; tY < 7; tY++) {
            if (grilleIA[tY][z] == 0) {
                lineBlockR = true;
                break;
            }
            if (grilleIA[tY][z] == c) {
                res++;
            } else if (grilleIA[tY][z] != c) {
                break;
            }
        }
        return res;
    }

    /**
     * Returns ll if dropping color c (2 for n = -1, otherwise 1) into its lowest free cell
     * completes four, testing vertical, horizontal and both diagonals; returns -1 otherwise or for
     * a full column. Reads the grid only.
     */
    private int doWin(int ll, int n) {
        int z;
        int c = (n == -1) ? 2 : 1;
        z = getFirstLineInTheColumn(ll);
        if (z != -1) {
            // verifier s'il y a au moins 3 jetons en dessous
            // fonction pour vérifier une verticale
            if (z != 0 && z > 2 && tcheckColumnWin(z, ll, c)) {
                columnPlayed = ll;
                return ll;
            }
            // fonction pour vérifier une horizontale
            if (tcheckLineWin(z, ll, c)) {
                columnPlayed = ll;
                return ll;
            }
            // fonction pour vérifier une diagonale right
            if (tcheckDiagRightWin(z, ll, c)) {
                columnPlayed = ll;
                return ll;
            }
            // fonction pour vérifier une diagonale left
            if (tcheckDiagLeftWin(z, ll, c)) {
                columnPlayed = ll;
                return ll;
            }
        }
        return -1;
    }

    /**
     * Lowest empty row, or -1 when all six are taken; callers treat -1 as a full column.
     */
    private int getFirstLineInTheColumn(int columnIndex) {
        int z;
        for (z = 0; z < 6; z++) {
            if (grilleIA[columnIndex][z] == 0) {
                return z;
            }
        }
        return -1;
    }

    /**
     * Four test on the diagonal rising to the left: the bottom walk steps down-right, the top walk
     * up-left, each stopping at an edge, an empty cell or the other color.
     */
    private boolean tcheckDiagLeftWin(int z, int y, int c) {
        int cT = 0, cB = 0;
        if (y != 6) {
            cB = tcheckDiagLeftBottom(z, y, c);
        }
        if (y != 0) {
            cT = tcheckDiagLeftTop(z, y, c);
        }
        int res = cT + cB + 1;
        if (res >= 4) {
            return true;
        }
        return false;
    }

    private int tcheckDiagLeftBottom(int z, int y, int c) {
        int res = 0;
        if (z != 0) {
            do {
                z--;
                y++;
                if (grilleIA[y][z] == 0) {
                    break;
                }
                if (grilleIA[y][z] == c) {
                    res++;
                } else {
                    if (grilleIA[y][z] != c) {
                        break;
                    }
                }
            } while (z > 0 && y < 6);
        }
        return res;
    }

    private int tcheckDiagLeftTop(int z, int y, int c) {
        int res = 0;
        if (z != 5) {
            do {
                z++;
                y--;
                if (grilleIA[y][z] == 0) {
                    break;
                }
                if (grilleIA[y][z] == c) {
                    res++;
                } else {
                    if (grilleIA[y][z] != c) {
                        break;
                    }
                }
            } while (z < 5 && y > 0);
        }
        return res;
    }

    /**
     * Same test rising to the right: chips of color c at (column, row) (0,0), (1,1) and (3,3) make
     * a drop at (2,2) give 1 + 2 + 1 = 4, a win.
     */
    private boolean tcheckDiagRightWin(int z, int y, int c) {
        int cT = 0, cB = 0;

        if (y != 0) {
            cB = tcheckDiagRightBottom(z, y, c);
        }
        if (y != 6) {
            cT = tcheckDiagRightTop(z, y, c);
        }
        int res = cT + cB + 1;
        if (res >= 4) {
            return true;
        }

        return false;
    }

    private int tcheckDiagRightBottom(int z, int y, int c) {
        int res = 0;
        if (z != 0) {
            do {
                z--;
                y--;
                if (grilleIA[y][z] == 0) {
                    break;
                }
                if (grilleIA[y][z] == c) {
                    res++;
                } else {
                    if (grilleIA[y][z] != c) {
                        break;
                    }
                }
            } while (z > 0 && y > 0);
        }
        return res;
    }

    private int tcheckDiagRightTop(int z, int y, int c) {
        int res = 0;
        if (z != 5) {
            do {
                z++;
                y++;
                if (grilleIA[y][z] == 0) {
                    break;
                }
                if (grilleIA[y][z] == c) {
                    res++;
                } else {
                    if (grilleIA[y][z] != c) {
                        break;
                    }
                }
            } while (z < 5 && y < 6);
        }
        return res;
    }

    /**
     * Four test along row z, counting color c chips on both sides of column y; one on the left and
     * two on the right give 1 + 2 + 1 = 4.
     */
    private boolean tcheckLineWin(int z, int y, int c) {
        int cR = 0, cL = 0;
        int partyLine = 6 - y;
        if (y != 0) {
            cL = tcheckLineLeftWin(y, z, c);
        }
        if (y != 6) {
            cR = tcheckLineRightWin(partyLine, z, y, c);

        }

        int res = cL + cR + 1;// +1 pour ==> ce pion
        if (res >= 4) {
            return true;
        }
        return false;
    }

    private int tcheckLineLeftWin(int y, int z, int c) {
        int res = 0;
        for (int tY = y - 1; tY >= 0; tY--) {
            if (grilleIA[tY][z] == 0) {
                break;
            } else if (grilleIA[tY][z] == c) {
                res++;
            } else if (grilleIA[tY][z] != c) {
                break;
            }
        }
        return res;
    }

    private int tcheckLineRightWin(int partyLine, int z, int y, int c) {
        int res = 0;
        for (int tY = y + 1; tY < 7; tY++) {

            if (grilleIA[tY][z] == 0) {
                break;
            }
            if (grilleIA[tY][z] == c) {
                res++;
            } else if (grilleIA[tY][z] != c) {
                break;
            }
        }
        return res;
    }

    /**
     * Counts color c downward from row z - 1 until a cell that is not c or row 0; z = 3 over three
     * c chips gives 4. Only exactly four returns true.
     */
    private boolean tcheckColumnWin(int z, int y, int c) {
        int res = 1;
        do {
            z--;
            if (grilleIA[y][z] == c) {
                res++;
            } else if (grilleIA[y][z] != c) {
                break;
            }
        } while (z != 0);
        return (res == 4) ? true : false;
    }

    /**
     * Holds 0 until run stores the chosen column.
     */
    public int getColumnPlayed() {
        return columnPlayed;
    }


}
