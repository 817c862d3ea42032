/*
 * Holds the saved game progress in static fields and moves it to and from three binary files
 * through one shared byte buffer and cursor. loadAll first resets everything to defaults. It then
 * decodes data1.ini into the header fields and data2.ini into per-level scores for five worlds,
 * and decodes Param.ini when enabled. Last, it runs the promo check and saves everything back.
 * Every read and write helper works on whichever array buffer points at, so each encode or decode
 * routine first resets cursor and picks its own array, and the bytes must be written out before
 * the next routine repoints buffer. Gameplay code records scores for the world in
 * GameState.worldIndex and queries them by mode.
 */
package com.game.JewelsStar2.levels;

import android.app.Activity;
import android.content.Context;

import com.MoreGames.API.MoreGamesApi;
import com.rabbit.gbd.c_2;

public class GameData {
    public static final int ZERO = 0;
    public static final int ONE = 1;
    /**
     * Header record size: one int version (4 bytes), three boolean bytes, then five ints (20
     * bytes), so 4 + 3 + 20 = 27.
     */
    public static final int HEADER_BUFFER_SIZE = 27;
    /**
     * Length of every per-level array; the encode and decode loops and firstUnplayedLevel walk all
     * 100 entries.
     */
    public static final int LEVEL_CAP = 100;
    /**
     * Value stamped into the header. saveAll writes only while version still equals this, so a
     * data1.ini holding another version, once loaded by readHeader, stops all saving for that
     * session.
     */
    public static final int GAME_VERSION = 1001;
    /**
     * Passed to FileStorage.init in loadAll as the root for the external copies.
     */
    public static final String STORAGE_ROOT = "Android/data/JewelsStar2/";
    /**
     * Level record size: 100 levels times 15 ints (three per world for five worlds) times 4 bytes
     * = 6000.
     */
    public static final int DATA_BUFFER_SIZE = 6000;
    /**
     * Param record size: 100 levels times 12 ints times 4 bytes = 4800.
     */
    public static final int PARAM_BUFFER_SIZE = 4800;

    public static int version = GAME_VERSION;
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static boolean notifyEnabled = true;
    /**
     * Bit mask of one-time flags; showPromoOnce tests and sets bits 1 and 2 here, and the mask is
     * persisted in the header.
     */
    public static int unlockFlags = ZERO;
    public static int pendingReward = ZERO;
    public static int playCount = ZERO;
    public static int bestRound = ZERO;
    public static int coins = ZERO;

    /**
     * Latest score per level for world 0; a zero entry counts as unplayed in isAvailable and
     * firstUnplayedLevel. The same three-array layout repeats for worlds 1 to 4, where the best
     * arrays only ever grow through recordScore.
     */
    public static int[] scores0 = new int[LEVEL_CAP];
    public static int[] bestScores0 = new int[LEVEL_CAP];
    public static int[] bestStars0 = new int[LEVEL_CAP];

    public static int[] scores1 = new int[LEVEL_CAP];
    public static int[] bestScores1 = new int[LEVEL_CAP];
    public static int[] bestStars1 = new int[LEVEL_CAP];

    public static int[] scores2 = new int[LEVEL_CAP];
    public static int[] bestScores2 = new int[LEVEL_CAP];
    public static int[] bestStars2 = new int[LEVEL_CAP];

    public static int[] scores3 = new int[LEVEL_CAP];
    public static int[] bestScores3 = new int[LEVEL_CAP];
    public static int[] bestStars3 = new int[LEVEL_CAP];

    public static int[] scores4 = new int[LEVEL_CAP];
    public static int[] bestScores4 = new int[LEVEL_CAP];
    public static int[] bestStars4 = new int[LEVEL_CAP];

    /**
     * Per-level running values for world 0 (group A), with groups B and C for worlds 1 and 2. The
     * Id arrays hold level numbers from 1 and fill the first column of exportTable.
     */
    public static int[] paramAId = new int[LEVEL_CAP];
    public static int[] paramAX = new int[LEVEL_CAP];
    public static int[] paramAY = new int[LEVEL_CAP];
    public static int[] paramAZ = new int[LEVEL_CAP];

    public static int[] paramBId = new int[LEVEL_CAP];
    public static int[] paramBX = new int[LEVEL_CAP];
    public static int[] paramBY = new int[LEVEL_CAP];
    public static int[] paramBZ = new int[LEVEL_CAP];

    public static int[] paramCId = new int[LEVEL_CAP];
    public static int[] paramCX = new int[LEVEL_CAP];
    public static int[] paramCY = new int[LEVEL_CAP];
    public static int[] paramCZ = new int[LEVEL_CAP];

    /**
     * Fixed backing arrays for the three records. buffer aims at one of them at a time, and cursor
     * is the next byte position in it, shared by all encode and decode helpers.
     */
    private static byte[] headerBuffer = new byte[HEADER_BUFFER_SIZE];
    private static byte[] levelBuffer = new byte[DATA_BUFFER_SIZE];
    private static byte[] paramBuffer = new byte[PARAM_BUFFER_SIZE];
    private static byte[] buffer;
    private static int cursor;

    /**
     * Modes 1 to 4 select that world's latest-score array, while 0 and any other value fall back
     * to world 0. level must lie in 0..99 or the array access throws.
     */
    public static int getScore(int mode, int level) {
        int result;
        switch (mode) {
            case 1:
                result = scores1[level];
                break;
            case 2:
                result = scores2[level];
                break;
            case 3:
                result = scores3[level];
                break;
            case 4:
                result = scores4[level];
                break;
            default:
                result = scores0[level];
                break;
        }
        return result;
    }

    public static void loadAll() {
        FileStorage.init((Context) c_2.a, STORAGE_ROOT);
        // Reset runs before any read, so a file that cannot be opened leaves the defaults in
        // place.
        resetAll();
        // The internal copy is tried first; the external copy is read only when the internal open
        // fails.
        if (FileStorage.openInternalForRead("data1.ini")) {
            FileStorage.readBytes(headerBuffer);
            readHeader();
            FileStorage.closeInput();
        } else if (FileStorage.openExternalForRead("data1.ini")) {
            FileStorage.readBytes(headerBuffer);
            readHeader();
            FileStorage.closeInput();
        }
        if (FileStorage.openInternalForRead("data2.ini")) {
            FileStorage.readBytes(levelBuffer);
            readLevels();
            FileStorage.closeInput();
        } else if (FileStorage.openExternalForRead("data2.ini")) {
            FileStorage.readBytes(levelBuffer);
            readLevels();
            FileStorage.closeInput();
        }
        // Param.ini is read only from external storage, and only when Config.paramsEnabled is set.
        if ((Config.paramsEnabled) && (FileStorage.openExternalForRead("Param.ini"))) {
            FileStorage.readBytes(paramBuffer);
            readParams();
            FileStorage.closeInput();
        }
        // reportStats may set bits in unlockFlags. saveAll runs after it, so those bits reach
        // data1.ini and the same promo is not opened again on the next load.
        reportStats();
        saveAll();
    }

    public static void setPendingReward(int level) {
        pendingReward = level;
    }

    /**
     * The world comes from GameState.worldIndex, not a parameter. The latest score always
     * overwrites, while best score and best stars only rise: with bestStars 2, recording stars 1
     * keeps 2 and recording stars 3 stores 3. Any world index outside 0..4 changes nothing.
     */
    public static void recordScore(int level, int score, int stars) {
        switch (GameState.worldIndex) {
            case 0:
                scores0[level] = score;
                if (bestScores0[level] < score) {
                    bestScores0[level] = score;
                }
                if (bestStars0[level] < stars) {
                    bestStars0[level] = stars;
                }
                break;
            case 1:
                scores1[level] = score;
                if (bestScores1[level] < score) {
                    bestScores1[level] = score;
                }
                if (bestStars1[level] < stars) {
                    bestStars1[level] = stars;
                }
                break;
            case 2:
                scores2[level] = score;
                if (bestScores2[level] < score) {
                    bestScores2[level] = score;
                }
                if (bestStars2[level] < stars) {
                    bestStars2[level] = stars;
                }
                break;
            case 3:
                scores3[level] = score;
                if (bestScores3[level] < score) {
                    bestScores3[level] = score;
                }
                if (bestStars3[level] < stars) {
                    bestStars3[level] = stars;
                }
                break;
            case 4:
                scores4[level] = score;
                if (bestScores4[level] < score) {
                    bestScores4[level] = score;
                }
                if (bestStars4[level] < stars) {
                    bestStars4[level] = stars;
                }
                break;
        }
    }

    /**
     * Keeps a rough running average per level, for worlds 0..2 only. A zero X counts as no data
     * yet, so the first call stores the values as given. Later calls halve the sum: stored 10 and
     * new 20 gives 15, and integer division turns 10 and 15 into 12.
     */
    public static void recordParam(int level, int param1, int param2, int param3) {
        if (Config.paramsEnabled) {
            switch (GameState.worldIndex) {
                case 0:
                    if (paramAX[level] == 0) {
                        paramAX[level] = param1;
                        paramAY[level] = param2;
                        paramAZ[level] = param3;
                    } else {
                        paramAX[level] = (paramAX[level] + param1) / 2;
                        paramAY[level] = (paramAY[level] + param2) / 2;
                        paramAZ[level] = (paramAZ[level] + param3) / 2;
                    }
                    break;
                case 1:
                    if (paramBX[level] == 0) {
                        paramBX[level] = param1;
                        paramBY[level] = param2;
                        paramBZ[level] = param3;
                    } else {
                        paramBX[level] = (paramBX[level] + param1) / 2;
                        paramBY[level] = (paramBY[level] + param2) / 2;
                        paramBZ[level] = (paramBZ[level] + param3) / 2;
                    }
                    break;
                case 2:
                    if (paramCX[level] == 0) {
                        paramCX[level] = param1;
                        paramCY[level] = param2;
                        paramCZ[level] = param3;
                    } else {
                        paramCX[level] = (paramCX[level] + param1) / 2;
                        paramCY[level] = (paramCY[level] + param2) / 2;
                        paramCZ[level] = (paramCZ[level] + param3) / 2;
                    }
                    break;
            }
        }
    }

    /**
     * Writes one fixed-width text line per level, 100 in all. For example, ids 7, score 15, stars
     * 3 and extra 0 become two tabs, "{ 7,", a tab, "  15,", two tabs, "  3,", two tabs, then "
     * 0,},". Nothing is written if the external open fails.
     */
    public static void exportTable(String file, int[] ids, int[] score, int[] stars, int[] extra) {
        if (!FileStorage.openExternalForWrite(file)) {
            return;
        }
        String output = "";
        for (int i = 0; i < LEVEL_CAP; i++) {
            output = output + "\t\t{";
            output = output + String.format("%2d", Integer.valueOf(ids[i]));
            output = output + ",\t";
            output = output + String.format("%4d", Integer.valueOf(score[i]));
            output = output + ",\t\t";
            output = output + String.format("%3d", Integer.valueOf(stars[i]));
            output = output + ",\t\t";
            output = output + String.format("%3d", Integer.valueOf(extra[i]));
            output = output + ",},";
            output = output + "\n";
        }
        FileStorage.writeUtf(output);
        FileStorage.closeOutput();
    }

    /**
     * Encodes true as byte 1 and false as 0 at cursor. readBoolean accepts only 1 as true, so any
     * other stored byte reads back false. A write past the end of buffer is caught and printed.
     */
    private static void writeBoolean(boolean value) {
        try {
            if (value) {
                buffer[cursor++] = ONE;
            } else {
                buffer[cursor++] = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true and opens the page only when the flag's bits are not all set yet. The bits are
     * set before the page opens, so a later call with the same flag returns false. The address is
     * prefix plus the app's package name, and the new bit lasts only once a later saveAll writes
     * the header.
     */
    public static boolean showPromoOnce(int flag, String prefix) {
        if ((unlockFlags & flag) != flag) {
            unlockFlags |= flag;
            Activity ctx = (Activity) c_2.a;
            MoreGamesApi.openUrl(ctx, prefix + ctx.getPackageName());
            return true;
        }
        return false;
    }

    /**
     * Each encode routine repoints buffer, so each file's bytes are written right after its own
     * encode and before the next one runs. The internal and external copies are each written only
     * if their open succeeds.
     */
    public static void saveAll() {
        if (version == GAME_VERSION) {
            writeHeader();
            if (FileStorage.openInternalForWrite("data1.ini")) {
                FileStorage.writeBytes(buffer);
                FileStorage.closeOutput();
            }
            if (FileStorage.openExternalForWrite("data1.ini")) {
                FileStorage.writeBytes(buffer);
                FileStorage.closeOutput();
            }
            writeLevels();
            if (FileStorage.openInternalForWrite("data2.ini")) {
                FileStorage.writeBytes(buffer);
                FileStorage.closeOutput();
            }
            if (FileStorage.openExternalForWrite("data2.ini")) {
                FileStorage.writeBytes(buffer);
                FileStorage.closeOutput();
            }
            // Param.ini and the A and B text tables are produced only in this mode.
            if (Config.paramsEnabled) {
                writeParams();
                FileStorage.openExternalForWrite("Param.ini");
                FileStorage.writeBytes(buffer);
                FileStorage.closeOutput();
                exportTable("ParamA.txt", paramAId, paramAX, paramAY, paramAZ);
                exportTable("ParamB.txt", paramBId, paramBX, paramBY, paramBZ);
            }
        }
    }

    /**
     * Clears one level of the current world, including its param averages, so the next recordParam
     * starts fresh; only worlds 0..2 are handled.
     */
    public static void resetLevel(int level) {
        switch (GameState.worldIndex) {
            case 0:
                scores0[level] = 0;
                bestScores0[level] = 0;
                bestStars0[level] = 0;
                paramAX[level] = 0;
                paramAY[level] = 0;
                paramAZ[level] = 0;
                break;
            case 1:
                scores1[level] = 0;
                bestScores1[level] = 0;
                bestStars1[level] = 0;
                paramBX[level] = 0;
                paramBY[level] = 0;
                paramBZ[level] = 0;
                break;
            case 2:
                scores2[level] = 0;
                bestScores2[level] = 0;
                bestStars2[level] = 0;
                paramCX[level] = 0;
                paramCY[level] = 0;
                paramCZ[level] = 0;
                break;
        }
    }

    /**
     * The level must be below getLevelCount(mode), which is 99 for every mode, so index 99 is
     * never available. A played level, meaning one with a nonzero latest score, is always
     * available.
     */
    public static boolean isAvailable(int mode, int level) {
        if (level >= getLevelCount(mode)) {
            return false;
        }
        if (getScore(mode, level) == 0) {
            // an unplayed level is open while at most three levels up to it are unplayed
            int count = 0;
            // Example for level 5: scores at levels 0..2 nonzero and levels 3, 4 and 5 zero give a
            // count of 3, so level 5 opens. If level 2 were also zero, the count would be 4 and
            // level 5 would stay locked.
            for (int i = 0; i <= level; i++) {
                if (getScore(mode, i) == 0) {
                    count = count + 1;
                }
            }
            if (count <= 3) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Same mapping as getScore, but the world comes from GameState.worldIndex; any other value
     * uses world 0.
     */
    public static int getCurrentScore(int index) {
        switch (GameState.worldIndex) {
            case 1:
                return scores1[index];
            case 2:
                return scores2[index];
            case 3:
                return scores3[index];
            case 4:
                return scores4[index];
            default:
                return scores0[index];
        }
    }

    /**
     * Restores the defaults in memory and re-encodes them, so all three buffers hold the default
     * state even if no file is read afterwards.
     */
    private static void resetAll() {
        version = GAME_VERSION;
        soundEnabled = true;
        musicEnabled = true;
        notifyEnabled = true;
        unlockFlags = ZERO;
        pendingReward = ZERO;
        playCount = ZERO;
        bestRound = ZERO;
        coins = ZERO;
        writeHeader();
        for (int i = 0; i < LEVEL_CAP; i++) {
            scores0[i] = 0;
            bestScores0[i] = 0;
            bestStars0[i] = 0;
            scores1[i] = 0;
            bestScores1[i] = 0;
            bestStars1[i] = 0;
            scores2[i] = 0;
            bestScores2[i] = 0;
            bestStars2[i] = 0;
            scores3[i] = 0;
            bestScores3[i] = 0;
            bestStars3[i] = 0;
            scores4[i] = 0;
            bestScores4[i] = 0;
            bestStars4[i] = 0;
        }
        writeLevels();
        for (int j = 0; j < LEVEL_CAP; j++) {
            // Ids run from 1 to 100, matching the level numbers shown in the exported tables.
            paramAId[j] = j + 1;
            paramAX[j] = 0;
            paramAY[j] = 0;
            paramAZ[j] = 0;
            paramBId[j] = j + 1;
            paramBX[j] = 0;
            paramBY[j] = 0;
            paramBZ[j] = 0;
            paramCId[j] = j + 1;
            paramCX[j] = 0;
            paramCY[j] = 0;
            paramCZ[j] = 0;
        }
        writeParams();
    }

    public static int getCurrentBestScore(int index) {
        switch (GameState.worldIndex) {
            case 1:
                return bestScores1[index];
            case 2:
                return bestScores2[index];
            case 3:
                return bestScores3[index];
            case 4:
                return bestScores4[index];
            default:
                return bestScores0[index];
        }
    }

    /**
     * The field order must match writeHeader exactly, since the format has no tags: int version,
     * three booleans, then five ints, 27 bytes in all.
     */
    private static void readHeader() {
        cursor = 0;
        buffer = headerBuffer;
        version = readInt();
        soundEnabled = readBoolean();
        musicEnabled = readBoolean();
        notifyEnabled = readBoolean();
        unlockFlags = readInt();
        pendingReward = readInt();
        playCount = readInt();
        bestRound = readInt();
        coins = readInt();
        c_2.e.b(soundEnabled);
        c_2.e.a(musicEnabled);
    }

    public static int getCurrentBestStars(int index) {
        switch (GameState.worldIndex) {
            case 1:
                return bestStars1[index];
            case 2:
                return bestStars2[index];
            case 3:
                return bestStars3[index];
            case 4:
                return bestStars4[index];
            default:
                return bestStars0[index];
        }
    }

    /**
     * Mirror of readHeader. It leaves buffer pointing at headerBuffer for saveAll to write out.
     */
    private static void writeHeader() {
        cursor = 0;
        buffer = headerBuffer;
        writeInt(version);
        writeBoolean(soundEnabled);
        writeBoolean(musicEnabled);
        writeBoolean(notifyEnabled);
        writeInt(unlockFlags);
        writeInt(pendingReward);
        writeInt(playCount);
        writeInt(bestRound);
        writeInt(coins);
    }

    /**
     * Reads 15 ints per level in world order 0..4, each world giving latest score, best score and
     * best stars. This order must stay in step with writeLevels.
     */
    private static void readLevels() {
        cursor = 0;
        buffer = levelBuffer;
        for (int i = 0; i < LEVEL_CAP; i++) {
            scores0[i] = readInt();
            bestScores0[i] = readInt();
            bestStars0[i] = readInt();
            scores1[i] = readInt();
            bestScores1[i] = readInt();
            bestStars1[i] = readInt();
            scores2[i] = readInt();
            bestScores2[i] = readInt();
            bestStars2[i] = readInt();
            scores3[i] = readInt();
            bestScores3[i] = readInt();
            bestStars3[i] = readInt();
            scores4[i] = readInt();
            bestScores4[i] = readInt();
            bestStars4[i] = readInt();
        }
    }

    /**
     * Returns the first index whose latest score is zero, or 99 if all 100 entries are nonzero.
     * Mode values other than 1..4 search world 0.
     */
    public static int firstUnplayedLevel(int mode) {
        int index;
        int i;
        switch (mode) {
            case 1:
                for (i = 0; i < LEVEL_CAP; i++) {
                    if (scores1[i] == 0) {
                        return i;
                    }
                }
                index = 99;
                break;
            case 2:
                for (i = 0; i < LEVEL_CAP; i++) {
                    if (scores2[i] == 0) {
                        return i;
                    }
                }
                index = 99;
                break;
            case 3:
                for (i = 0; i < LEVEL_CAP; i++) {
                    if (scores3[i] == 0) {
                        return i;
                    }
                }
                index = 99;
                break;
            case 4:
                for (i = 0; i < LEVEL_CAP; i++) {
                    if (scores4[i] == 0) {
                        return i;
                    }
                }
                index = 99;
                break;
            default:
                for (i = 0; i < LEVEL_CAP; i++) {
                    if (scores0[i] == 0) {
                        return i;
                    }
                }
                index = 99;
                break;
        }
        return index;
    }

    /**
     * Adds up bestStars for one world. Unlike getScore, a mode outside 0..4 returns 0 instead of
     * using world 0.
     */
    public static int sumStars(int mode) {
        int total;
        int i;
        switch (mode) {
            case 0:
                total = 0;
                for (i = 0; i < LEVEL_CAP; i++) {
                    total += bestStars0[i];
                }
                break;
            case 1:
                total = 0;
                for (i = 0; i < LEVEL_CAP; i++) {
                    total += bestStars1[i];
                }
                break;
            case 2:
                total = 0;
                for (i = 0; i < LEVEL_CAP; i++) {
                    total += bestStars2[i];
                }
                break;
            case 3:
                total = 0;
                for (i = 0; i < LEVEL_CAP; i++) {
                    total += bestStars3[i];
                }
                break;
            case 4:
                total = 0;
                for (i = 0; i < LEVEL_CAP; i++) {
                    total += bestStars4[i];
                }
                break;
            default:
                return 0;
        }
        return total;
    }

    private static void writeLevels() {
        cursor = 0;
        buffer = levelBuffer;
        for (int i = 0; i < LEVEL_CAP; i++) {
            writeInt(scores0[i]);
            writeInt(bestScores0[i]);
            writeInt(bestStars0[i]);
            writeInt(scores1[i]);
            writeInt(bestScores1[i]);
            writeInt(bestStars1[i]);
            writeInt(scores2[i]);
            writeInt(bestScores2[i]);
            writeInt(bestStars2[i]);
            writeInt(scores3[i]);
            writeInt(bestScores3[i]);
            writeInt(bestStars3[i]);
            writeInt(scores4[i]);
            writeInt(bestScores4[i]);
            writeInt(bestStars4[i]);
        }
    }

    /**
     * Every mode yields 99.
     */
    public static int getLevelCount(int mode) {
        switch (mode) {
            default:
                return 99;
        }
    }

    /**
     * Reads the same 12-int-per-level order as writeParams: Id, X, Y and Z for groups A, B and C.
     */
    private static void readParams() {
        cursor = 0;
        buffer = paramBuffer;
        for (int i = 0; i < LEVEL_CAP; i++) {
            paramAId[i] = readInt();
            paramAX[i] = readInt();
            paramAY[i] = readInt();
            paramAZ[i] = readInt();
            paramBId[i] = readInt();
            paramBX[i] = readInt();
            paramBY[i] = readInt();
            paramBZ[i] = readInt();
            paramCId[i] = readInt();
            paramCX[i] = readInt();
            paramCY[i] = readInt();
            paramCZ[i] = readInt();
        }
    }

    private static void writeParams() {
        cursor = 0;
        buffer = paramBuffer;
        for (int i = 0; i < LEVEL_CAP; i++) {
            writeInt(paramAId[i]);
            writeInt(paramAX[i]);
            writeInt(paramAY[i]);
            writeInt(paramAZ[i]);
            writeInt(paramBId[i]);
            writeInt(paramBX[i]);
            writeInt(paramBY[i]);
            writeInt(paramBZ[i]);
            writeInt(paramCId[i]);
            writeInt(paramCX[i]);
            writeInt(paramCY[i]);
            writeInt(paramCZ[i]);
        }
    }

    // little-endian
    private static void writeInt(int value) {
        // Example: 1001 is 0x3E9, so it is stored as bytes 233, 3, 0, 0.
        byte low = (byte) (value & 255);
        byte b2 = (byte) ((value >> 8) & 255);
        byte b3 = (byte) ((value >> 16) & 255);
        byte high = (byte) ((value >> 24) & 255);
        try {
            buffer[cursor++] = low;
            buffer[cursor++] = b2;
            buffer[cursor++] = b3;
            buffer[cursor++] = high;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds an int from four bytes at cursor, lowest first. Each byte is masked with 255 so
     * negative bytes do not sign-extend, and reading past the end returns 0.
     */
    private static int readInt() {
        byte low = 0;
        try {
            return ((buffer[cursor++] & 255) | ((buffer[cursor++] & 255) << 8))
                    | (((buffer[cursor++] & 255) << 16) | ((buffer[cursor++] & 255) << 24));
        } catch (Exception e) {
            e.printStackTrace();
            return low;
        }
    }

    /**
     * Only byte 1 reads as true; 0, any other value, or a read past the end gives false.
     */
    private static boolean readBoolean() {
        Boolean flag = false;
        try {
            return buffer[cursor++] == ONE ? true : flag;
        } catch (Exception e) {
            e.printStackTrace();
            return flag;
        }
    }

    /**
     * Runs only when the network check passes. Both promo checks ask whether level 89 is
     * available, in mode 0 and in mode 1.
     */
    private static void reportStats() {
        if (MoreGamesApi.isNetworkAvailable((Activity) c_2.a)) {
            boolean bestUnlocked = isAvailable(0, 89);
            boolean extraUnlocked = isAvailable(1, 89);
            // the second promo is only tried when the first one was not opened
            if (!(bestUnlocked && showPromoOnce(1, "http://www.games-studio.example/w/BasCount/cust1?pd="))
                    && extraUnlocked) {
                showPromoOnce(2, "http://www.games-studio.example/w/BasCount/cust2?pd=");
            }
        }
    }
}
