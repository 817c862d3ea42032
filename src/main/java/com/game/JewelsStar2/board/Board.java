/*
 * Keeps the board's cell grid as static packed ints and draws it. Each cell's low 16 bits count
 * its layers, and its high bits carry overlay flags that step through three-stage chains. init
 * loads a level template, copies it into cells, builds a sprite for each cell with layers, starts
 * the scroll at -480 and computes outline flags. update is then called each frame to draw tiles
 * and outline over Board2's visible range and to advance the scroll. Static helpers such as
 * consumeCell, activateCell and propagateCell peel layers, advance overlays and post records to
 * GameCore.records. The grids are fixed at 10x8 and indexed [row][column], with ix as the row and
 * iy as the column unless noted.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.effects.EffectIds;
import com.game.JewelsStar2.effects.SpriteAnimation;
import com.game.JewelsStar2.levels.BoardLayouts;
import com.game.JewelsStar2.levels.GameData;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;

public class Board
{
  // Low 16 bits hold the cell's layer count, high bits hold overlay flags.
  public static int[][] cells;
  /**
   * Index of the template's last row; that row is not copied into cells, and its first value is
   * read as the level's colour count.
   */
  public static int maxRow;
  public static int colCount;
  /**
   * Horizontal pixel offset added to every drawn x; it only ever grows, from -480 to 0 when
   * scrolling in, or up to 480 otherwise.
   */
  public static int scrollOffset;
  public static int[][] levelTemplate;
  /**
   * Outline bits from computeEdges; each bit from 2 to 65536 selects one sprite in drawEdges.
   */
  public static int[][] edgeFlags;
  /**
   * Counts consumeCell calls on cells with at most one layer since the last reset; because the old
   * value is compared, calls 1 to 22 pass quietly and the 23rd and every later one adds a strike.
   */
  private static int idleTicks = 0;
  /**
   * Loop cursors shared by init, drawTiles, drawEdges and clearFlags; updateTile and createTile
   * read the layer count through these rather than their own arguments, so they must only be
   * called inside those loops.
   */
  private int curRow;
  private int curCol;
  private boolean scrollingUp;
  private final int SCROLL_STEP = 20;
  /**
   * BIT_1..BIT_16 and EDGE_SPRITE_0..EDGE_SPRITE_15 repeat, in order, the outline bits and sprite
   * ids that computeEdges and drawEdges write as literals, e.g. bit 2 pairs with 243.
   */
  public final int BIT_1;
  public final int BIT_2;
  public final int BIT_3;
  public final int BIT_4;
  public final int BIT_5;
  public final int BIT_6;
  public final int BIT_7;
  public final int BIT_8;
  public final int BIT_9;
  public final int BIT_10;
  public final int BIT_11;
  public final int BIT_12;
  public final int BIT_13;
  public final int BIT_14;
  public final int BIT_15;
  public final int BIT_16;
  public final int EDGE_SPRITE_0;
  public final int EDGE_SPRITE_1;
  public final int EDGE_SPRITE_2;
  public final int EDGE_SPRITE_3;
  public final int EDGE_SPRITE_4;
  public final int EDGE_SPRITE_5;
  public final int EDGE_SPRITE_6;
  public final int EDGE_SPRITE_7;
  public final int EDGE_SPRITE_8;
  public final int EDGE_SPRITE_9;
  public final int EDGE_SPRITE_10;
  public final int EDGE_SPRITE_11;
  public final int EDGE_SPRITE_12;
  public final int EDGE_SPRITE_13;
  public final int EDGE_SPRITE_14;
  public final int EDGE_SPRITE_15;
  public final int NO_STATE;
  public final int ACTIVE_STATE;
  Board2 game;
  /**
   * One sprite per cell; an entry stays null when its cell had no layers at init.
   */
  public SpriteAnimation[][] tiles;

  public static int getCellType(int ix, int iy) {

    return cells[ix][iy] & 0xFFFF;
  }

  /**
   * Keeps the layer count and replaces every flag bit with st, so st 0 clears all flags; e.g.
   * 0x100002 with st 0x200000 becomes 0x200002.
   */
  public static void setCellType(int ix, int iy, int st) {

    cells[ix][iy] &= 0xFFFF;
    cells[ix][iy] |= st;
  }

  /**
   * When the sprite's action exceeds the cell's layer count, scaleX shrinks by 0.08 per frame;
   * about 13 frames later it reaches 0 and the action drops by one, after which it grows back to
   * 1. An action of 3 over 2 layers thus shows one collapse and regrow.
   */
  private void updateTile(int ix, int iy, int x, int y) {

    this.tiles[ix][iy].x = x;
    this.tiles[ix][iy].y = y;
    this.tiles[ix][iy].update();
    int used = getCellType(this.curRow, this.curCol);
    int total = this.tiles[ix][iy].action;
    if (total > used) {

      SpriteAnimation tmp = this.tiles[ix][iy];
      tmp.scaleX -= 0.08F;
      if (this.tiles[ix][iy].scaleX <= 0.0F) {

        this.tiles[ix][iy].scaleX = 0.0F;
        tmp = this.tiles[ix][iy];
        total--;
        tmp.setAction(total);
      }
    }
    else {

      SpriteAnimation tmp = this.tiles[ix][iy];
      tmp.scaleX += 0.08F;
      if (this.tiles[ix][iy].scaleX >= 1.0F) {

        this.tiles[ix][iy].scaleX = 1.0F;
      }
    }

    this.tiles[ix][iy].draw();
  }

  /**
   * Neighbours only get their bonus and special overlays advanced; mechanisms are never triggered
   * this way.
   */
  public static void spreadToNeighbors(int ix, int iy, boolean flag) {

    // With flag true, this only spreads when bit 0x200 of the gem's matchFlags is set.
    // propagateCell bounds-checks, so edge cells are fine.
    if ((!flag) || ((Board2.cells[ix][iy].matchFlags & 0x200) == 512)) {

      propagateCell(ix + 1, iy);
      propagateCell(ix - 1, iy);
      propagateCell(ix, iy + 1);
      propagateCell(ix, iy - 1);
    }
  }

  /**
   * A cell with any flag set keeps all its layers.
   */
  public static void consumeCell(int ix, int iy) {

    if (getFlags(ix, iy) != 0) return;

    if (getCellType(ix, iy) > 1) {

      // The layer count is at least 2 here, so subtracting from the whole int cannot borrow into
      // the flag bits.
      cells[ix][iy] -= 1;
      resetIdle();
    }

    else if (idleTicks++ > 21) {

      RandomStrike.addStrikes(1);
    }
  }

  public static boolean isEmpty(int ix, int iy) {

    return cells[ix][iy] == 0;
  }

  public static void resetIdle() {

    idleTicks = 0;
  }

  /**
   * Non-empty and without the special (bits 23-25), frozen (26) or locked (27) flags.
   */
  public static boolean isOccupied(int ix, int iy) {

    return (cells[ix][iy] != 0) && ((cells[ix][iy] & 0xF800000) == 0);
  }

  private void loadLevel() {

    // The layout row's first value is a 1-based grid index.
    int idx = BoardLayouts.getLayoutRow(GameState.levelIndex)[0];
    idx--;
    levelTemplate = BoardLayouts.getLayoutGrid(idx);
    maxRow = levelTemplate.length - 1;
    colCount = levelTemplate[1].length;
  }

  public static boolean isFree(int ix, int iy) {

    // Non-empty and without any flag from bit 17 to bit 27; the highlight bit 16 is still allowed.
    return (cells[ix][iy] != 0) && ((cells[ix][iy] & 0xFFE0000) == 0);
  }

  /**
   * Only cells with at least one layer are drawn, and an overlay id and variant from getSpriteId
   * and getSpriteVariant follow when any flag is set.
   */
  private void drawTiles() {

    this.curRow = Board2.rowStart;
    while (this.curRow < Board2.rowEnd) {

      this.curCol = Board2.colStart;
      while (this.curCol < Board2.colEnd) {

        if (getCellType(this.curRow, this.curCol) >= 1) {

          // Columns map to x and rows to y, with shake and scroll applied.
          int x = Board2.cellX(this.curCol) + GameState.shakeX;
          x += scrollOffset;
          int y = Board2.cellY(this.curRow) + GameState.shakeY;
          updateTile(this.curRow, this.curCol, x, y);
          if (getFlags(this.curRow, this.curCol) != 0) {

            int t = getSpriteVariant(this.curRow, this.curCol);
            c_2.f.c(getSpriteId(this.curRow, this.curCol), x, y, t);
          }
        }

        this.curCol += 1;
      }

      this.curRow += 1;
    }
  }

  public static boolean isHighlighted(int ix, int iy) {

    return (cells[ix][iy] & 0x10000) != 0;
  }

  public static int getFlags(int ix, int iy) {

    return cells[ix][iy] & 0xFFFF0000;
  }

  /**
   * When scrollingUp the offset stops at 0; otherwise it stops at 480.
   */
  private void updateScroll() {

    scrollOffset += GameUtil.scaleInt(SCROLL_STEP);
    if (this.scrollingUp) {

      if (scrollOffset >= 0)
        scrollOffset = 0;
    }
    else if (scrollOffset >= 480) {

      scrollOffset = 480;
    }
  }

  // Builds per-cell border flags used to draw the board outline.
  private void computeEdges() {

    // Scans the whole 10x8 grid, not just the visible range; up and down are rows, left and right
    // are columns, cells outside the grid count as empty, and any non-zero cell counts as filled.
    // An isolated filled cell gets 2|4|8|16 = 30.
    for (int ix = 0; ix < 10; ix++) {

      for (int iy = 0; iy < 8; iy++) {

        Board.edgeFlags[ix][iy] = 0;
        boolean filled = isOccupiedInBounds(ix, iy);
        boolean up = isOccupiedInBounds(ix - 1, iy);
        boolean down = isOccupiedInBounds(ix + 1, iy);
        boolean left = isOccupiedInBounds(ix, iy - 1);
        boolean right = isOccupiedInBounds(ix, iy + 1);

        boolean upLeft = isOccupiedInBounds(ix - 1, iy - 1);
        boolean upRight = isOccupiedInBounds(ix - 1, iy + 1);

        boolean downLeft = isOccupiedInBounds(ix + 1, iy - 1);
        boolean downRight = isOccupiedInBounds(ix + 1, iy + 1);

        // Bits 2 to 16: outer corners where both sides and the diagonal are empty.
        if ((filled) && (!upLeft) && (!left) && (!up)) {

          Board.edgeFlags[ix][iy] |= 2;
        }

        if ((filled) && (!upRight) && (!right) && (!up)) {

          Board.edgeFlags[ix][iy] |= 4;
        }

        if ((filled) && (!downLeft) && (!left) && (!down)) {

          Board.edgeFlags[ix][iy] |= 8;
        }

        if ((filled) && (!downRight) && (!right) && (!down)) {

          Board.edgeFlags[ix][iy] |= 16;
        }

        // Bits 32 to 256: inner corners of an empty cell with two filled sides.
        if ((!filled) && (left) && (up)) {

          Board.edgeFlags[ix][iy] |= 32;
        }

        if ((!filled) && (right) && (up)) {

          Board.edgeFlags[ix][iy] |= 64;
        }

        if ((!filled) && (left) && (down)) {

          Board.edgeFlags[ix][iy] |= 128;
        }

        if ((!filled) && (right) && (down)) {

          Board.edgeFlags[ix][iy] |= 256;
        }

        // Bits 512 to 4096: a horizontal neighbour is filled while the vertical one and the
        // diagonal are empty.
        if ((filled) && (!upLeft) && (left) && (!up)) {

          Board.edgeFlags[ix][iy] |= 512;
        }

        if ((filled) && (!upRight) && (right) && (!up)) {

          Board.edgeFlags[ix][iy] |= 1024;
        }

        if ((filled) && (!downLeft) && (left) && (!down)) {

          Board.edgeFlags[ix][iy] |= 2048;
        }

        if ((filled) && (!downRight) && (right) && (!down)) {

          Board.edgeFlags[ix][iy] |= 4096;
        }

        // Bits 8192 to 65536: a vertical neighbour is filled while the horizontal one and the
        // diagonal are empty.
        if ((filled) && (!upLeft) && (!left) && (up)) {

          Board.edgeFlags[ix][iy] |= 8192;
        }

        if ((filled) && (!downLeft) && (!left) && (down)) {

          Board.edgeFlags[ix][iy] |= 16384;
        }

        if ((filled) && (!upRight) && (!right) && (up)) {

          Board.edgeFlags[ix][iy] |= 32768;
        }

        if ((filled) && (!downRight) && (!right) && (down)) {

          Board.edgeFlags[ix][iy] |= 65536;
        }
      }
    }
  }

  public static boolean hasMechanism(int ix, int iy) {

    return (getFlags(ix, iy) & 0x700000) != 0;
  }

  /**
   * Each set outline bit adds one sprite, with ids 243 to 258 taken in bit order.
   */
  private void drawEdges() {

    this.curRow = Board2.rowStart;
    while (this.curRow < Board2.rowEnd) {

      this.curCol = Board2.colStart;
      while (this.curCol < Board2.colEnd) {

        int x = Board2.cellX(this.curCol) + GameState.shakeX;
        x += scrollOffset;
        int y = Board2.cellY(this.curRow) + GameState.shakeY;
        if ((edgeFlags[this.curRow][this.curCol] & 0x2) == 2) {

          c_2.f.c(243, x, y, 0);
        }

        if ((edgeFlags[this.curRow][this.curCol] & 0x4) == 4) {

          c_2.f.c(244, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x8) == 8) {

          c_2.f.c(245, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x10) == 16) {

          c_2.f.c(246, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x20) == 32) {

          c_2.f.c(247, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x40) == 64) {

          c_2.f.c(248, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x80) == 128) {

          c_2.f.c(249, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x100) == 256) {

          c_2.f.c(250, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x200) == 512) {

          c_2.f.c(251, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x400) == 1024) {

          c_2.f.c(252, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x800) == 2048) {

          c_2.f.c(253, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x1000) == 4096) {

          c_2.f.c(254, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x2000) == 8192) {

          c_2.f.c(255, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x4000) == 16384) {

          c_2.f.c(256, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x8000) == 32768) {

          c_2.f.c(257, x, y, 0);
        }
        if ((edgeFlags[this.curRow][this.curCol] & 0x10000) == 65536) {

          c_2.f.c(258, x, y, 0);
        }

        this.curCol += 1;
      }

      this.curRow += 1;
    }
  }

  public static boolean isLocked(int ix, int iy) {

    return (getFlags(ix, iy) & 0x8000000) != 0;
  }

  /**
   * loadLevel must run first; each tile is nulled before createTile so cells without layers keep
   * no sprite, and computeEdges needs cells already filled.
   */
  public void init() {

    loadLevel();
    this.curRow = 0;
    while (this.curRow < Board2.startRows) {

      this.curCol = 0;
      while (this.curCol < Board2.startCols) {

        this.tiles[this.curRow][this.curCol] = null;
        cells[this.curRow][this.curCol] = levelTemplate[this.curRow][this.curCol];
        createTile(this.curRow, this.curCol);
        this.curCol += 1;
      }
      this.curRow += 1;
    }

    Board2.modeEvent = 2;
    // The last template row holds the colour count at column 0.
    Board2.colorKindNum = levelTemplate[maxRow][0];
    Board2.levelCounter = 2;
    Board2.bestScore = GameData.getCurrentBestScore(GameState.levelIndex);
    setScrolling(true);
    computeEdges();
    resetIdle();
  }

  public static boolean hasBonus(int ix, int iy) {

    return (getFlags(ix, iy) & 0xE0000) != 0;
  }

  public static boolean hasSpecial(int ix, int iy) {

    return (getFlags(ix, iy) & 0x3800000) != 0;
  }

  /**
   * true restarts the scroll from -480 toward 0; false keeps the current offset and heads toward
   * 480.
   */
  public void setScrolling(boolean flag) {

    if (flag) {

      scrollOffset = -480;
    }

    this.scrollingUp = flag;
  }

  /**
   * Phase 3 always reports done.
   */
  public boolean isPhaseDone(int iphase) {

    return ((iphase == 1) && (scrollOffset == 0)) || ((iphase == 2) && (scrollOffset == 480)) || (iphase == 3);
  }

  public static boolean isFrozen(int ix, int iy) {

    return (getFlags(ix, iy) & 0x4000000) != 0;
  }

  /**
   * Returns 0 both when column 0 is filled and when the row is empty.
   */
  public int firstFilledCol(int ix) {

    for (int iy = 0; iy < Board2.colEnd; iy++) {
      if (!isEmpty(ix, iy))
        return iy;
    }
    return 0;
  }

  /**
   * Consuming comes first, so a flagged cell keeps its layers and only advances one overlay stage.
   */
  public static void resolveCell(int ix, int iy) {

    consumeCell(ix, iy);
    activateCell(ix, iy);
  }

  public static void propagateCell(int ix, int iy) {

    if ((ix < 0) || (ix >= Board2.rowEnd) || (iy < 0) || (iy >= Board2.colEnd)) return;

    activateBonus(ix, iy);
    activateSpecial(ix, iy);
  }

  /**
   * The mask clears the highlight bit 16 and bits 28-30, keeping layers and the other flags.
   */
  public void clearFlags() {

    this.curRow = Board2.rowStart;
    while (this.curRow < Board2.rowEnd) {

      this.curCol = Board2.colStart;
      while (this.curCol < Board2.colEnd) {

        cells[this.curRow][this.curCol] &= 0x8FFEFFFF;
        this.curCol += 1;
      }
      this.curRow += 1;
    }
  }

  /**
   * Returns colEnd - 1 when the row is empty.
   */
  public int lastFilledCol(int ix) {

    int iy = Board2.colEnd - 1;
    for (int idx = 0; idx < Board2.colEnd; idx++) {

      int k = Board2.colEnd - idx - 1;
      if (!isEmpty(ix, k)) {

        iy = k;
        break;
      }
    }
    return iy;
  }

  /**
   * Short-circuit order: a mechanism wins over a bonus, which wins over a special; only the first
   * present family advances.
   */
  public static boolean activateCell(int ix, int iy) {

    boolean refreshed = false;
    if (activateMechanism(ix, iy) || activateBonus(ix, iy) || activateSpecial(ix, iy)) {

      refreshed = true;
    }

    return refreshed;
  }

  /**
   * Returns true once the scroll has reached 0.
   */
  public boolean update() {

    drawTiles();
    drawEdges();
    updateScroll();
    boolean isDone = isPhaseDone(1);
    return isDone;
  }

  /**
   * Chain 0x100000 -> 0x200000 -> 0x400000 -> 0, posting record 51 with 3, 2, then 1. setCellType
   * replaces every flag, so other flags on the cell go too, and true is returned even when no case
   * matches.
   */
  public static boolean activateMechanism(int ix, int iy) {

    boolean refreshed = false;
    if (hasMechanism(ix, iy)) {

      switch (cells[ix][iy] & 0x700000) {

        case 1048576:
          setCellType(ix, iy, 2097152);
          // ix is the row and iy the column, hence cellX(iy) and cellY(ix).
          GameCore.records.addDetailedRecord(51, 3, 0, 0, Board2.cellX(iy), Board2.cellY(ix));
          break;
        case 2097152:
          setCellType(ix, iy, 4194304);
          GameCore.records.addDetailedRecord(51, 2, 0, 0, Board2.cellX(iy), Board2.cellY(ix));
          break;
        case 4194304:
          setCellType(ix, iy, 0);
          GameCore.records.addDetailedRecord(51, 1, 0, 0, Board2.cellX(iy), Board2.cellY(ix));
      }

      refreshed = true;
    }

    return refreshed;
  }

  /**
   * Chain 0x20000 -> 0x40000 -> 0x80000 -> 0, posting record 53 at each step.
   */
  public static boolean activateBonus(int ix, int iy) {

    boolean refreshed = false;
    if (hasBonus(ix, iy)) {

      switch (cells[ix][iy] & 0xE0000) {

        case 131072:
          setCellType(ix, iy, 262144);
          GameCore.records.addDetailedRecord(53, 0, 0, 0, Board2.cellX(iy), Board2.cellY(ix));
          break;
        case 262144:
          setCellType(ix, iy, 524288);
          GameCore.records.addDetailedRecord(53, 0, 0, 0, Board2.cellX(iy), Board2.cellY(ix));
          break;
        case 524288:
          setCellType(ix, iy, 0);
          GameCore.records.addDetailedRecord(53, 0, 0, 0, Board2.cellX(iy), Board2.cellY(ix));
      }

      refreshed = true;
    }

    return refreshed;
  }

  /**
   * Chain 0x800000 -> 0x1000000 -> 0x2000000 -> 0; the first two steps post record 56 and the last
   * posts 55.
   */
  public static boolean activateSpecial(int ix, int iy) {

    boolean refreshed = false;
    if (hasSpecial(ix, iy)) {

      switch (cells[ix][iy] & 0x3800000) {

        case 8388608:
          setCellType(ix, iy, 16777216);
          GameCore.records.addDetailedRecord(56, 0, 0, 0, Board2.cellX(iy), Board2.cellY(ix));
          break;
        case 16777216:
          setCellType(ix, iy, 33554432);
          GameCore.records.addDetailedRecord(56, 0, 0, 0, Board2.cellX(iy), Board2.cellY(ix));
          break;
        case 33554432:
          setCellType(ix, iy, 0);
          GameCore.records.addDetailedRecord(55, 0, 0, 0, Board2.cellX(iy), Board2.cellY(ix));
      }

      refreshed = true;
    }

    return refreshed;
  }

  public boolean isSingle(int ix, int iy) {

    return getCellType(ix, iy) <= 1;
  }

  /**
   * The sprite's action starts equal to the layer count, read through the cursors.
   */
  private void createTile(int ix, int iy) {

    int used = getCellType(this.curRow, this.curCol);
    if (used == 0) return;

    this.tiles[this.curRow][this.curCol] = new SpriteAnimation();
    this.tiles[this.curRow][this.curCol].setActions(EffectIds.arrowTable);
    this.tiles[this.curRow][this.curCol].setAction(used);
  }

  /**
   * Matches only when the flags equal exactly one stage value; any extra bit, including the
   * highlight, gives -1.
   */
  private int getSpriteId(int ix, int iy) {

    int id;
    switch (getFlags(ix, iy)) {

      case 1048576:
        id = 474;
        break;
      case 2097152:
        id = 475;
        break;
      case 4194304:
        id = 476;
        break;
      case 131072:
        id = 490;
        break;
      case 262144:
        id = 489;
        break;
      case 524288:
        id = 488;
        break;
      case 8388608:
        id = 506;
        break;
      case 16777216:
        id = 507;
        break;
      case 33554432:
        id = 508;
        break;
      default:
        id = -1;
    }

    return id;
  }

  /**
   * Special stages and the lone locked bit use variant 0; every other flag set uses 2.
   */
  private int getSpriteVariant(int ix, int iy) {

    int variant = 2;
    switch (getFlags(ix, iy)) {

      case 8388608:
      case 16777216:
      case 33554432:
      case 134217728:
        variant = 0;
    }

    return variant;
  }

  private boolean isOccupiedInBounds(int ix, int iy) {

    return (ix >= 0) && (ix < 10) && (iy >= 0) && (iy < 8) && (Board.cells[ix][iy] != 0);
  }

  /**
   * Here ix is a column; rows are scanned from rowStart down, and idx is returned unchanged when
   * the column is empty.
   */
  public int findTopFilled(int ix, int idx) {

    for (int k = Board2.rowStart; k < Board2.rowEnd; k++) {

      if (!isEmpty(k, ix)) {
        idx = k;
        break;
      }
    }

    return idx;
  }

  public int findBottomFilled(int ix, int idx) {

    // idx is returned unchanged when the column is empty, as in findTopFilled.
    for (int k = Board2.rowEnd - 1; k >= Board2.rowStart; k--) {

      if (!isEmpty(k, ix)) {
        idx = k;
        break;
      }
    }

    return idx;
  }

  /**
   * The grids are static, so constructing a Board replaces them for every user.
   */
  public Board(Board2 game) {

    this.BIT_1 = 2;
    this.BIT_2 = 4;
    this.BIT_3 = 8;
    this.BIT_4 = 16;
    this.BIT_5 = 32;
    this.BIT_6 = 64;
    this.BIT_7 = 128;
    this.BIT_8 = 256;
    this.BIT_9 = 512;
    this.BIT_10 = 1024;
    this.BIT_11 = 2048;
    this.BIT_12 = 4096;
    this.BIT_13 = 8192;
    this.BIT_14 = 16384;
    this.BIT_15 = 32768;
    this.BIT_16 = 65536;
    this.EDGE_SPRITE_0 = 243;
    this.EDGE_SPRITE_1 = 244;
    this.EDGE_SPRITE_2 = 245;
    this.EDGE_SPRITE_3 = 246;
    this.EDGE_SPRITE_4 = 247;
    this.EDGE_SPRITE_5 = 248;
    this.EDGE_SPRITE_6 = 249;
    this.EDGE_SPRITE_7 = 250;
    this.EDGE_SPRITE_8 = 251;
    this.EDGE_SPRITE_9 = 252;
    this.EDGE_SPRITE_10 = 253;
    this.EDGE_SPRITE_11 = 254;
    this.EDGE_SPRITE_12 = 255;
    this.EDGE_SPRITE_13 = 256;
    this.EDGE_SPRITE_14 = 257;
    this.EDGE_SPRITE_15 = 258;
    this.NO_STATE = 0;
    this.ACTIVE_STATE = 1;
    this.game = game;
    cells = new int[10][8];
    edgeFlags = new int[10][8];
    this.tiles = new SpriteAnimation[10][8];
  }
}
