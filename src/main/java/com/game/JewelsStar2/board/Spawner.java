/*
 * Runs a small state machine that picks a starting column and then lands a kind-9 piece. In state
 * -1, once Board2.allSingle holds, it picks random columns until one has a filled cell, records it
 * and moves to 0. spawnPiece sets state 1, and the piece is removed and state 2 entered when it
 * reaches its column's lowest filled row in gem state 3.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Sound;

public class Spawner
{
  private static int state;
  public boolean active;
  public int selRow;
  public int selCol;
  private int pieceRow;
  private int pieceCol;
  Board2 board;

  public Spawner(Board2 game) {

    this.board = game;
  }

  /**
   * Walks up from ix until a gem is found or row 0 is reached; that gem is turned into kind 9, or
   * a new one is made at row 0.
   */
  public static void spawnPiece(int ix, int iy) {

    state = 1;
    while ((Board2.cells[ix][iy] == null) && (ix != 0)) {
      ix--;
    }
    if (Board2.cells[ix][iy] == null) {
      Board2.cells[ix][iy] = new Gem(Board2.cellX(iy), Board2.cellY(ix), 9, 0);
    }
    else {

      Board2.cells[ix][iy].setKind(9);
      Board2.cells[ix][iy].sprite.setAction(0);
      Board2.cells[ix][iy].state = 0;
      Board2.cells[ix][iy].mode = 0;
    }
    Sound.markPending(6);
  }

  public void reset() {

    this.active = false;
    this.selRow = -1;
    this.selCol = -1;
    state = -1;
  }

  public void tick() {

    switch (state) {

      case -1:
        if (!Board2.allSingle) break;
        // Retries random columns until findTopFilled finds a filled cell.
        do {

          this.pieceCol = GameUtil.random(Board2.colEnd);
          this.pieceRow = this.board.grid.findTopFilled(this.pieceCol, -1);
          if (this.pieceRow == -1) continue;
          GameCore.records.addRecord(22, this.pieceCol, this.pieceRow);
          state = 0;
        }
        while (this.pieceRow == -1);
        break;
      case 0:
        break;
      case 1:
        // Needs an active selection whose cell Board2.cellType reports as kind 9.
        if ((!this.active) || (Board2.cellType(this.selRow, this.selCol, false, false) != 9)) break;
        if ((Board2.cells[this.selRow][this.selCol].state == 3) && (this.selRow == this.board.grid.findBottomFilled(this.selCol, -1))) {

          this.board.lockNonTargetCells();
          this.board.removeCell(this.selRow, this.selCol);
          GameCore.records.addRecord(23, this.selCol, this.selRow);
          state = 2;
          Board2.starLanded = true;
        }

        // Runs on every state-1 tick where the selection check passes, whether or not the piece
        // landed.
        this.board.tutorial.trigger();
        break;
      case 2:
    }
  }
}
