/*
 * Holds the play grid as a static 10 by 8 array of Gem objects and runs the per-tick board
 * pipeline over it. tick first clears the spawn, input and match gates when play is blocked and
 * holds the game timer. In game state 5 it then bursts cells after time-up, rescans the board,
 * updates, drops and spawns gems, resolves matches, and runs the goal, hint, combo, animation,
 * slot, strike and scanner helpers. It always finishes with the item manager and the grid, whose
 * result becomes boardScrolledIn. The helpers are built with this instance and share the static
 * fields. initBoard must run before tick, because only its applyMode call can assign cellScanner,
 * which eventUpdate uses.
 */
package com.game.JewelsStar2.board;

import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Sound;
import com.game.JewelsStar2.levels.GameState;

/**
 * Nearly all board state is static, so every helper and any other instance reads and writes one
 * shared grid and one shared set of flags.
 */
public class Board2 {
    public static int bestScore;
    public static int stars;
    public static int spareValue;
    public static int auxValue;
    /**
     * Number of modeDect calls between chances to give a newly spawned gem a mode; the constructor
     * fixes it at 25.
     */
    private final int spawnLimit;
    /**
     * Set to 64 by startRound when the animator was running. It drops by scaleInt(1) on ticks
     * where grid.isPhaseDone(1) and is clamped at 0. While it is above zero, the game timer is
     * suspended.
     */
    public static int currentBonusTimer;
    public static int pendingScore;
    /**
     * Read only by applyMode. Value 2 installs the empty-cell counter as cellScanner; any other
     * value leaves cellScanner unchanged.
     */
    public static int modeEvent;
    /**
     * Spawned kinds are picked from cellKindArray at GameUtil.random(colorKindNum), so only the
     * leading entries of the shuffled array are used.
     */
    public static int colorKindNum;
    public static int score;
    public static int levelCounter;
    /**
     * Counts ticks after time-up on which burstNextCell finds no gem left.
     */
    public static int emptyBoardTicks;
    /**
     * Counts modeDect calls; it wraps to 0 at spawnLimit.
     */
    public static int spawnControl;
    /**
     * spawnNewCells spends its tick counting this down while it is positive, and only spawns once
     * it is zero or below.
     */
    public static int spawnDelay;
    public static int inputDelay;
    public static int fallDelay;
    /**
     * Either this flag or timeUp makes canPlay false. timeUp also switches burstNextCell on and
     * blocks mode clearing in triggerCellEvent.
     */
    public static boolean starLanded;
    /**
     * Cleared whenever play is blocked and set again by every spawn pass, so spawning needs two
     * consecutive free ticks.
     */
    public static boolean spawnArmed;
    public static boolean timeUp;
    /**
     * Overwritten at the end of every tick and by startRound with the result of grid.update().
     */
    public static boolean boardScrolledIn;
    public static boolean inputEnabled;
    /**
     * Set on every scanBoard and by nothing else in this class. startRound clears it, so
     * isBoardSettled reports false until the first scan.
     */
    public static boolean settleCheckArmed;
    public static boolean matchScanEnabled;
    /**
     * Results of scanBoard. With no non-empty cells, allSingle stays true and hasCells stays
     * false.
     */
    public static boolean allSingle;
    public static boolean hasCells;
    public static boolean pendingFlag;
    public static boolean extraFlag;
    public static boolean spareFlag;
    /**
     * Indexed [row][col]; null means no gem. It is separate from the int array Board.cells, whose
     * masked bits isBoardSettled reads.
     */
    public static Gem[][] cells;
    public static CellScanner cellScanner;
    /**
     * The scan bounds. setViewport always makes colEnd 8 and rowEnd rowStart + 10. initBoard uses
     * (0,0), which gives rows 0..9 and columns 0..7, matching the cells array.
     */
    public static int colEnd;
    public static int rowEnd;
    public static int colStart;
    public static int rowStart;
    public static int startRows;
    public static int startCols;
    EmptyCellCounter cellCounter;
    GemFall gemFall;
    BoardController controller;
    Board grid;
    TileClearer tileClearer;
    GridFiller gridFiller;
    TileAnimator tileAnimator;
    ParticlePool particlePool;
    ComboCounter comboCounter;
    ItemManager itemManager;
    /**
     * Shared loop cursors for spawnNewCells, applyCellFlags and updateGems. Each of these resets
     * them before its loop.
     */
    private int rowIndex;
    private int colIndex;
    SlotAllocator slotAllocator;
    Tutorial tutorial;
    Spawner spawner;
    public Panel panel;
    /**
     * Scratch slot for the two swap methods.
     */
    Gem tempCell;
    RandomStrike randomStrike;
    MatchScanner matchScanner;
    HintFinder hintFinder;
    /**
     * Six gem kinds taken from Gem.colorKinds and reshuffled by initColorArray.
     */
    public int[] cellKindArray;

    /**
     * Allocates a fresh static grid, so a second instance replaces the grid seen by every helper.
     * cellScanner is reset to null until applyMode runs.
     */
    public Board2() {
        this.spawnLimit = 25;
        Board2.cells = new Gem[10][8];
        this.cellKindArray = new int[6];
        Board2.cellScanner = null;
        this.cellCounter = new EmptyCellCounter(this);
        this.gemFall = new GemFall(this);
        this.controller = new BoardController(this);
        this.grid = new Board(this);
        this.tileClearer = new TileClearer(this);
        this.gridFiller = new GridFiller(this);
        this.tileAnimator = new TileAnimator(this);
        this.comboCounter = new ComboCounter(this);
        this.itemManager = new ItemManager(this);
        this.slotAllocator = new SlotAllocator(this);
        this.particlePool = new ParticlePool(this);
        this.tutorial = new Tutorial(this);
        this.spawner = new Spawner(this);
        this.panel = new Panel(this);
        this.randomStrike = new RandomStrike(this);
        this.matchScanner = new MatchScanner(this);
        this.hintFinder = new HintFinder(this);
    }

    private void animaUpdate() {
        this.tileAnimator.tickIfRunning();
    }

    private void slotUpdate() {
        this.slotAllocator.updateAll();
    }

    private void strikeUpdate() {
        this.randomStrike.tick();
    }

    // Screen x of a column's centre.
    public static int cellX(final int n) {
        // Columns are 56 pixels wide. For example, column 0 gives 40 and column 7 gives 432.
        return n * 56 + 40;
    }

    /**
     * Returns the gem's kind, or -1 when the position is outside rows 0..rowEnd-1 or columns
     * 0..colEnd-1, empty, or free. It also returns -1 when skipBonus is set and the cell is
     * buffed, or when skipMechanism is set and the cell is failed.
     */
    public static int cellType(final int row, final int col, final boolean skipBonus, final boolean skipMechanism) {
        return (row >= 0 && row < Board2.rowEnd && col >= 0 && col < Board2.colEnd && Board2.cells[row][col] != null && !Board.isEmpty(row, col) && (!Board.hasBonus(row, col) || !skipBonus) && (!Board.hasMechanism(row, col) || !skipMechanism)) ? Board2.cells[row][col].kind : -1;
    }

    /**
     * For a present, non-star gem in state 3, this moves it to state 5 and starts its decay timer
     * at n3. For a gem already in state 5, it only rewrites the timer, except for kind 8. Any
     * other state or a -1 kind is ignored.
     */
    public static void setCellValue(final int n, final int n2, final int n3) {
        final int cellType = cellType(n, n2, false, false);
        if (cellType != -1 && !Gem.isStarKind(cellType)) {
            if (cellState(n, n2) == 5) {
                if (cellType != 8) {
                    Board2.cells[n][n2].decayTimer = n3;
                }
            }
            else if (cellState(n, n2) == 3) {
                Board2.cells[n][n2].setState(5);
                Board2.cells[n][n2].decayTimer = n3;
            }
        }
    }

    // Screen y of a row's centre.
    public static int cellY(final int n) {
        // Row 0 gives 113 and row 9 gives 617.
        return n * 56 + 113;
    }

    // Column under a screen x, or -1 outside the board.
    public static int colAt(final int n) {
        // The left edge is 12, half a cell left of column 0's centre. With colEnd 8, x = 68 gives
        // (68-12)/56 = 1, and x = 460 gives -1.
        final int n2 = Board2.colEnd * 56 + 12;
        return (n >= 12 && n < n2) ? ((n - 12) / 56) : -1;
    }

    // Row under a screen y, or -1 outside the board.
    public static int rowAt(final int n) {
        // The top edge is 85, half a cell above row 0's centre. With rowEnd 10, y = 200 gives
        // (200-85)/56 = 2, and y = 645 gives -1.
        final int n2 = Board2.rowEnd * 56 + 85;
        return (n >= 85 && n < n2) ? ((n - 85) / 56) : -1;
    }

    /**
     * Dereferences the gem without a check, so callers must first know the cell is non-null.
     */
    public static int cellState(final int n, final int n2) {
        return Board2.cells[n][n2].state;
    }

    public static boolean canPlay() {
        return !Board2.starLanded && !Board2.timeUp && Board2.boardScrolledIn;
    }

    /**
     * Looks at the topmost filled gem in column n from rowStart. The column counts as busy when
     * that gem is in any state other than 0, 1 or 2. No gem there means not busy.
     */
    private boolean isColumnBusy(final int n) {
        boolean b = false;
        final int row = this.grid.findTopFilled(n, Board2.rowStart);
        if (Board2.cells[row][n] != null) {
            switch (Board2.cells[row][n].state) {
                case 0:
                case 1:
                case 2: {
                    break;
                }
                default: {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    private void modeDect(final int n, final int n2) {
        // The counter advances on every spawned gem. On every 25th call it resets, and if the gem
        // has mode 0 and GameUtil.random(3) returns 1, the gem gets a mode from Gem.modeChoices.
        if (++Board2.spawnControl >= this.spawnLimit) {
            Board2.spawnControl = 0;
            if (Board2.cells[n][n2].mode == 0 && GameUtil.random(3) == 1) {
                Board2.cells[n][n2].mode = Gem.modeChoices[GameUtil.random(3)];
            }
        }
    }

    /**
     * Returns true only while settleCheckArmed is set and every cell not masked by 0xF800000 is
     * empty or in state 3. One failing cell clears settleCheckArmed, and it stays false until
     * scanBoard sets it again.
     */
    public static boolean isBoardSettled() {
        if (Board2.settleCheckArmed) {
            for (int i = Board2.rowStart; i < Board2.rowEnd; ++i) {
                for (int j = Board2.colStart; j < Board2.colEnd; ++j) {
                    if ((Board.cells[i][j] & 0xF800000) == 0x0 && Board2.cells[i][j] != null && Board2.cells[i][j].state != 3) {
                        Board2.settleCheckArmed = false;
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Fills cellKindArray from Gem.colorKinds before any shuffle, so the tutorial sees a fixed
     * kind order.
     */
    private void initColorArray() {
        int i = 0;
        while (i < 6) {
            this.cellKindArray[i] = Gem.colorKinds[i];
            ++i;
        }
        // While the tutorial is active, the kinds keep the colorKinds order. Otherwise each position
        // is swapped with one of the first five.
        if (!Tutorial.isActive()) {
            int j;
            int randomBelow;
            int n;
            for (j = 0; j < 6; ++j) {
                randomBelow = GameUtil.random(5);
                if (randomBelow != j) {
                    n = this.cellKindArray[j];
                    this.cellKindArray[j] = this.cellKindArray[randomBelow];
                    this.cellKindArray[randomBelow] = n;
                }
            }
        }
    }

    /**
     * Its opening test is the same condition as !canPlay(). Clearing spawnArmed here is what
     * delays spawning by one tick after play resumes.
     */
    private void autoScoreBoardUpdate() {
        if (Board2.starLanded || Board2.timeUp || !Board2.boardScrolledIn) {
            Board2.spawnArmed = false;
            Board2.inputEnabled = false;
            Board2.matchScanEnabled = false;
        }
        // With scaleInt(1) equal to 1, a timer of 64 lasts 64 ticks on which phase 1 is done.
        if (this.grid.isPhaseDone(1)) {
            Board2.currentBonusTimer -= GameUtil.scaleInt(1);
            if (Board2.currentBonusTimer < 0) {
                Board2.currentBonusTimer = 0;
            }
        }
        // The game timer is held while the bonus timer runs, the board is unsettled, the animator
        // runs, the tutorial is active, or play is blocked.
        if (Board2.currentBonusTimer > 0) {
            GameTimer.suspend();
        }
        if (!Board2.boardScrolledIn) {
            GameTimer.suspend();
        }
        if (TileAnimator.running) {
            GameTimer.suspend();
        }
        if (Tutorial.isActive()) {
            GameTimer.suspend();
        }
        if (!canPlay()) {
            GameTimer.suspend();
        }
    }

    private void tutorialUpdate() {
        this.tutorial.update();
    }

    /**
     * Rebuilds allSingle and hasCells from scratch. Any kind-9 gem points the spawner at its
     * position, and with several, the last one in row-major order wins. Nothing here clears
     * spawner.active.
     */
    private void scanBoard() {
        // This flag is set again on every scan so that isBoardSettled can re-test it.
        Board2.settleCheckArmed = true;
        Board2.allSingle = true;
        Board2.hasCells = false;
        for (int i = Board2.rowStart; i < Board2.rowEnd; ++i) {
            for (int j = Board2.colStart; j < Board2.colEnd; ++j) {
                if (!Board.isEmpty(i, j)) {
                    if (!this.grid.isSingle(i, j)) {
                        Board2.allSingle = false;
                    }
                    if (Board2.cells[i][j] != null) {
                        if (Board2.cells[i][j].kind == 9) {
                            this.spawner.active = true;
                            this.spawner.selRow = i;
                            this.spawner.selCol = j;
                        }
                        Board2.hasCells = true;
                    }
                }
            }
        }
    }

    // While a combo is active, bursts one cell per tick starting from a random position.
    private void burstNextCell() {
        // Runs only while timeUp is set. Scanning starts at a random row and column offset and
        // wraps by modulo. For example, with rowEnd 10 and offset 7, i = 0 visits row 7 and i = 3
        // visits row 0. Only the first gem found is removed each tick, after record 18 stores its
        // sprite frame, kind and position.
        if (Board2.timeUp) {
            final int randomBelow = GameUtil.random(Board2.rowEnd);
            final int randomBelow2 = GameUtil.random(Board2.colEnd);
            for (int i = Board2.rowStart; i < Board2.rowEnd; ++i) {
                for (int j = Board2.colStart; j < Board2.colEnd; ++j) {
                    final int n = (i + randomBelow) % Board2.rowEnd;
                    final int n2 = (j + randomBelow2) % Board2.colEnd;
                    if (Board2.cells[n][n2] != null) {
                        final int kind = Board2.cells[n][n2].kind;
                        final int spriteId = Board2.cells[n][n2].sprite.frameId;
                        final int n3 = (int)Board2.cells[n][n2].sprite.x;
                        final int n4 = (int)Board2.cells[n][n2].sprite.y;
                        GameCore.records.addDetailedRecord(18, spriteId, 0, kind, n3, n4);
                        this.removeCell(n, n2);
                        return;
                    }
                }
            }
            // After startRound resets emptyBoardTicks to 0, the board must be found empty on 65
            // ticks before the 66th switches the screen.
            if (Board2.emptyBoardTicks++ > 64) {
                GameUtil.setNextState(8);
            }
        }
    }

    private void controllerUpdate() {
        this.controller.update();
    }

    private void fallUpdate() {
        this.gemFall.update();
    }

    /**
     * Spawning waits until spawnDelay reaches zero. spawnArmed must already be true from an
     * earlier tick, so after play was blocked the first free tick only re-arms it and cells appear
     * one tick later.
     */
    private void spawnNewCells() {
        if (Board2.spawnDelay > 0) {
            Board2.spawnDelay -= GameUtil.scaleInt(1);
        }
        else {
            if (Board2.spawnArmed) {
                this.colIndex = 0;
                while (this.colIndex < Board2.colEnd) {
                    // A column receives a gem only when a landing row exists below rowStart, the
                    // top cell is empty and the column is not busy.
                    if (this.gemFall.findLandingRow(Board2.rowStart, this.colIndex, -1) != -1 && Board2.cells[Board2.rowStart][this.colIndex] == null && !this.isColumnBusy(this.colIndex)) {
                        final int key = this.cellKindArray[GameUtil.random(Board2.colorKindNum)];
                        // The new sprite starts one cell above its row (cellY minus 56), so it has
                        // to fall into place.
                        this.createCell(Board2.rowStart, this.colIndex, cellX(this.colIndex), cellY(Board2.rowStart) - 56, key, 0);
                        if (Board2.cells[Board2.rowStart][this.colIndex] != null) {
                            this.modeDect(Board2.rowStart, this.colIndex);
                        }
                    }
                    ++this.colIndex;
                }
            }
            Board2.spawnArmed = true;
        }
    }

    /**
     * The scan runs before the flags are resolved, so flags set by this tick's scan take effect in
     * the same tick.
     */
    private void matchUpdate() {
        this.scanMatches();
        this.applyCellFlags();
    }

    private void scanMatches() {
        if (Board2.matchScanEnabled) {
            this.matchScanner.scan();
        }
    }

    // Resolves the pending flag bits of every cell that is not already bursting.
    private void applyCellFlags() {
        // Cells in state 6 are skipped. The 0x80 bit is tested first, then 0x40, then the 0xe
        // group, so a cell with several bits set resolves only the first.
        this.rowIndex = Board2.rowStart;
        while (this.rowIndex < Board2.rowEnd) {
            this.colIndex = Board2.colStart;
            while (this.colIndex < Board2.colEnd) {
                if (Board2.cells[this.rowIndex][this.colIndex] != null && cellState(this.rowIndex, this.colIndex) != 6) {
                    if ((Board2.cells[this.rowIndex][this.colIndex].matchFlags & 0x80) == 128) {
                        Board2.cells[this.rowIndex][this.colIndex].mode = 5;
                        // The mask ~0x3f6 clears 0x2, 0x4 and 0x10 through 0x200 but leaves 0x1
                        // and 0x8.
                        Board2.cells[this.rowIndex][this.colIndex].matchFlags &= ~0x3f6;
                        Board2.cells[this.rowIndex][this.colIndex].setKind(8);
                        // The bomb multiplier is read from kind after setKind(8).
                        Board2.cells[this.rowIndex][this.colIndex].bombEffect.multiplier = Board2.cells[this.rowIndex][this.colIndex].kind;
                        Board.resolveCell(this.rowIndex, this.colIndex);
                        Board.spreadToNeighbors(this.rowIndex, this.colIndex, false);
                        GameCore.records.addRecord(8, this.rowIndex, this.colIndex);
                        GameCore.records.addRecord(4, this.rowIndex, this.colIndex);
                    }
                    else if ((Board2.cells[this.rowIndex][this.colIndex].matchFlags & 0x40) == 64) {
                        // Unlike the 0x80 branch, this keeps the gem's kind and also spreads the
                        // match through ChainMarker.propagateMatch.
                        Board2.cells[this.rowIndex][this.colIndex].mode = 1;
                        Board2.cells[this.rowIndex][this.colIndex].matchFlags &= ~0x3f6;
                        Board.resolveCell(this.rowIndex, this.colIndex);
                        Board.spreadToNeighbors(this.rowIndex, this.colIndex, false);
                        ChainMarker.propagateMatch(this.rowIndex, this.colIndex);
                        GameCore.records.addRecord(8, this.rowIndex, this.colIndex);
                        GameCore.records.addRecord(4, this.rowIndex, this.colIndex);
                    }
                    else if ((Board2.cells[this.rowIndex][this.colIndex].matchFlags & 0xe) != 0) {
                        // 0x200 marks the cell, and a zero timer lets updateGems fire it on
                        // its next pass. The 0xe bits stay set, so this repeats each tick. For a
                        // cell already in state 5 that only rewrites the timer as 0.
                        Board2.cells[this.rowIndex][this.colIndex].matchFlags |= 0x200;
                        setCellValue(this.rowIndex, this.colIndex, 0);
                    }
                }
                ++this.colIndex;
            }
            ++this.rowIndex;
        }
    }

    /**
     * Each gem updates once per pass. A gem whose burst has finished is removed. A state-5 gem
     * whose decay timer has reached 0 fires triggerCellEvent, which moves it to state 6, so it
     * fires only once.
     */
    private void updateGems() {
        this.rowIndex = Board2.rowStart;
        while (this.rowIndex < Board2.rowEnd) {
            this.colIndex = Board2.colStart;
            while (this.colIndex < Board2.colEnd) {
                if (Board2.cells[this.rowIndex][this.colIndex] != null) {
                    Board2.cells[this.rowIndex][this.colIndex].update();
                    if (Board2.cells[this.rowIndex][this.colIndex].burstDone) {
                        this.removeCell(this.rowIndex, this.colIndex);
                    }
                    else if (Board2.cells[this.rowIndex][this.colIndex].state == 5 && Board2.cells[this.rowIndex][this.colIndex].decayTimer == 0) {
                        this.triggerCellEvent(this.rowIndex, this.colIndex);
                    }
                }
                ++this.colIndex;
            }
            ++this.rowIndex;
        }
    }

    private void dropItemUpdate() {
        this.itemManager.update();
    }

    private void gridUpdate() {
        Board2.boardScrolledIn = this.grid.update();
    }

    private void eventUpdate() {
        // Throws NullPointerException if applyMode never assigned cellScanner.
        Board2.cellScanner.recount();
    }

    private void goalUpdate() {
        this.spawner.tick();
    }

    private void hintUpdate() {
        this.hintFinder.update();
    }

    private void comboUpdate() {
        this.comboCounter.checkCombo();
    }

    /**
     * tutorial.prepare runs before initColorArray, which reads Tutorial.isActive. setViewport runs
     * before grid.init and the scanner, so the scan bounds are set when they run.
     */
    public void initBoard() {
        this.tutorial.prepare();
        this.initColorArray();
        Board2.startCols = 8;
        Board2.startRows = 10;
        Board2.boardScrolledIn = false;
        Board2.pendingFlag = false;
        TileAnimator.running = false;
        Board2.score = 0;
        Board2.levelCounter = 0;
        Board2.pendingScore = 0;
        this.setViewport(0, 0);
        GameTimer.reset();
        this.grid.init();
        this.itemManager.clearSlots();
        // applyMode must run before cellScanner.scan, because it is what assigns cellScanner.
        this.applyMode();
        Board2.cellScanner.scan();
        this.spawner.reset();
    }

    public void setViewport(final int rowStart, final int colStart) {
        Board2.colStart = colStart;
        Board2.rowStart = rowStart;
        Board2.colEnd = 8;
        Board2.rowEnd = Board2.rowStart + 10;
    }

    /**
     * Swaps only the array slots and leaves sprite positions unchanged; swapCellsWithPos also
     * snaps both sprites to their new cell centres.
     */
    public void swapCells(final int n, final int n2, final int n3, final int n4) {
        this.tempCell = Board2.cells[n][n2];
        Board2.cells[n][n2] = Board2.cells[n3][n4];
        Board2.cells[n3][n4] = this.tempCell;
    }

    /**
     * Replaces whatever gem was in the slot.
     */
    public void createCell(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        Board2.cells[n][n2] = new Gem(n3, n4, n5, n6);
    }

    public void startRound() {
        // This is read before tileAnimator.stop(), so clearAll, refill and the 64-tick bonus timer
        // see the animator state as it was on entry.
        final boolean running = TileAnimator.running;
        Board2.starLanded = false;
        Board2.timeUp = false;
        // Cleared until the first scanBoard, so isBoardSettled reports false for the rest of this
        // round's setup.
        Board2.settleCheckArmed = false;
        Board2.matchScanEnabled = true;
        Board2.spawnDelay = 0;
        Board2.spawnControl = 0;
        Board2.inputDelay = 0;
        Board2.fallDelay = 0;
        Board2.currentBonusTimer = 0;
        Board2.emptyBoardTicks = 0;
        if (running) {
            Board2.currentBonusTimer = 64;
        }
        this.panel.tick();
        this.comboCounter.reset();
        this.tileAnimator.stop();
        this.gridFiller.clearAll(running);
        this.gridFiller.refill(running);
        this.grid.clearFlags();
        this.hintFinder.reset();
        this.controller.reset();
        this.randomStrike.reset();
        this.slotAllocator.clearMask();
        // Refreshes boardScrolledIn at once, so canPlay reflects the new round before the first
        // tick.
        this.gridUpdate();
    }

    public void clearCell(final int n, final int n2) {
        Board2.cells[n][n2] = null;
    }

    /**
     * Both slots must hold gems, because the sprites of both are dereferenced after the swap.
     */
    public void swapCellsWithPos(final int n, final int n2, final int n3, final int n4) {
        this.tempCell = Board2.cells[n][n2];
        Board2.cells[n][n2] = Board2.cells[n3][n4];
        Board2.cells[n3][n4] = this.tempCell;
        Board2.cells[n][n2].sprite.y = cellY(n);
        Board2.cells[n][n2].sprite.x = cellX(n2);
        Board2.cells[n3][n4].sprite.y = cellY(n3);
        Board2.cells[n3][n4].sprite.x = cellX(n4);
    }

    /**
     * States 5 and 6 count as the same. For example, a state-6 gem queried for 5 gives true, and a
     * null cell gives false.
     */
    public boolean isCellInState(final int n, final int n2, final int n3) {
        boolean b = false;
        if (Board2.cells[n][n2] != null) {
            final int cellState = cellState(n, n2);
            if (cellState == n3) {
                b = true;
            }
            else if (cellState == 5 && n3 == 6) {
                b = true;
            }
            else if (cellState == 6 && n3 == 5) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Only modeEvent 2 assigns a scanner. Any other value keeps the current cellScanner, which
     * after construction is null.
     */
    public void applyMode() {
        switch (Board2.modeEvent) {
            case 2: {
                Board2.cellScanner = this.cellCounter;
                break;
            }
            default: {
                break;
            }
        }
    }

    public void removeCell(final int n, final int n2) {
        if (Board2.cells[n][n2] != null) {
            Board2.cells[n][n2] = null;
        }
    }

    /**
     * Order matters. autoScoreBoardUpdate runs first so that blocked play clears spawnArmed,
     * inputEnabled and matchScanEnabled before this tick's updates. gridUpdate runs last, so the next
     * tick's canPlay check sees the boardScrolledIn value computed here.
     */
    public void tick() {
        this.autoScoreBoardUpdate();
        // The gameplay pipeline runs only in game state 5. Dropped items and the grid update every
        // tick in any state.
        if (GameState.state == 5) {
            this.tutorialUpdate();
            this.burstNextCell();
            this.scanBoard();
            // updateGems runs before fallUpdate and spawnNewCells, so any cells it removes are
            // already null when those two run.
            this.updateGems();
            this.fallUpdate();
            this.spawnNewCells();
            this.controllerUpdate();
            this.matchUpdate();
            this.goalUpdate();
            this.hintUpdate();
            this.comboUpdate();
            this.animaUpdate();
            this.slotUpdate();
            this.strikeUpdate();
            this.eventUpdate();
        }
        this.dropItemUpdate();
        this.gridUpdate();
    }

    /**
     * Acts only on a state-5 gem and moves it to 6. Kind 8 records no effect 19. The mode's
     * clearing runs only when neither starLanded nor timeUp is set. Modes 0 and 2 clear nothing
     * extra.
     */
    public void triggerCellEvent(final int n, final int n2) {
        final int cellType = cellType(n, n2, false, false);
        if (cellType != -1) {
            if (cellState(n, n2) == 5) {
                Sound.markPending(3);
                Board2.cells[n][n2].setState(6);
                if (cellType != 8) {
                    GameCore.records.addDetailedRecord(19, cellType, 0, 0, cellX(n2), cellY(n));
                }
                if (!Board2.starLanded && !Board2.timeUp) {
                    GameCore.records.addRecord(8, n, n2);
                    Board.resolveCell(n, n2);
                    // This path spreads to neighbours with true, while the flag path in
                    // applyCellFlags passes false.
                    Board.spreadToNeighbors(n, n2, true);
                    // The gem's mode selects the clearing pattern: 6 sparkles, 1 an area, 4 a
                    // column, 3 a row, 5 a single cell.
                    switch (Board2.cells[n][n2].mode) {
                        case 6: {
                            this.tileClearer.drawSparkles(n, n2);
                            break;
                        }
                        case 1: {
                            this.tileClearer.clearArea(n, n2);
                            break;
                        }
                        case 4: {
                            this.tileClearer.clearColumn(n, n2);
                            break;
                        }
                        case 3: {
                            this.tileClearer.clearRow(n, n2);
                            break;
                        }
                        case 5: {
                            this.tileClearer.clearSingle(n, n2);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void showHint() {
        this.hintFinder.triggerHint();
    }

    /**
     * Scans from row 0 and column 0 instead of rowStart and colStart. Gems already in state 5 or 6
     * are left alone. Every other gem moves to state 6 and records effect 19 at its cell centre.
     */
    public void lockNonTargetCells() {
        for (int i = 0; i < Board2.rowEnd; ++i) {
            for (int j = 0; j < Board2.colEnd; ++j) {
                if (Board2.cells[i][j] != null && !this.isCellInState(i, j, 5)) {
                    Board2.cells[i][j].setState(6);
                    GameCore.records.addDetailedRecord(19, Board2.cells[i][j].kind, 0, 0, cellX(j), cellY(i));
                }
            }
        }
    }
}
