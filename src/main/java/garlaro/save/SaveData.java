/*
 * Queues save requests for several game data tables and works through them one entry per call of
 * logic(), serializing each table into a slot of saveStr and then writing a combined record to
 * SharedPreferences. Callers add entries with the save methods, call start(), then call logic()
 * repeatedly. changeState advances saveLoop and, after the last entry, calls sendSave and moves to
 * SAVING. In the mode set by danji the next call reports SUCCESS, which clears the queue and sets
 * the static isEndSaveing to 1, while FAILED sets it to 2.
 */
package garlaro.save;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;
import java.util.Vector;

import garlaro.data.NeedSaveData;
import garlaro.data.SavePetData;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.utils.DDeBug;
import garlaro.utils.Tools;

public class SaveData {
    /**
     * These are the state codes held in sendState; since sendState starts at 0, a new object is
     * already in SEND.
     */
    public final int SEND = 0;
    public final int SAVING = 1;
    public final int END = 2;
    public final int SUCCESS = 3;
    public final int FAILED = 4;
    public int sendState;

    /**
     * loop is only the counter for isTiaoGuo, while saveLoop indexes the entry of things currently
     * being processed.
     */
    public int loop;
    public int saveLoop;
    public boolean stop;
    public boolean isSaving;
    public MainCanvas mc;
    public static boolean needShow;
    public NeedSave needSave;
    /**
     * When true, SAVING always resolves to SUCCESS on the next call without consulting saving().
     */
    public static boolean danji = true;
    public static int isEndSaveing;
    public int sendType;
    /**
     * Queue of Things entries whose first constructor argument is the table id (0 shop, 1 pet, 2
     * MOVE_CARD, 3 TECHE_GUANKA, 6 PROP_NUM); saving() maps that id to a saveStr slot.
     */
    public Vector things;
    /**
     * saveStr holds one serialized table per slot 0 to 4, and strNum holds the four sections of
     * the written record: global data plus one section per login number.
     */
    public String saveStr[] = new String[5];
    public String strNum[] = new String[4];
    public boolean getData = false;

    public SaveData(MainCanvas mc) {
        this.mc = mc;
        needSave = new NeedSave();
        things = new Vector();
    }

    /**
     * Shop entries call needSave.makeShopData before being queued; the MOVE_CARD, TECHE_GUANKA and
     * PROP_NUM methods do the same with their own make call.
     */
    public void saveShopData(int index, int value, int type) {
        needSave.makeShopData();
        things.addElement(new Things(0, index, value, type));
    }

    /**
     * Unlike the other save methods, this calls no needSave make method, and its index, value and
     * type do not shape the output, since id 1 serializes the whole pet list.
     */
    public void savePetData(int index, int value, int type) {
        things.addElement(new Things(1, index, value, type));
    }

    public void saveMOVE_CARD(int index, int value, int type) {
        needSave.makeMOVE_CARD();
        things.addElement(new Things(2, index, value, type));
    }

    public void saveTECHE_GUANKA(int index, int value, int type) {
        needSave.makeTECHE_GUANKA();
        things.addElement(new Things(3, index, value, type));
    }

    public void savePROP_NUM(int index, int value, int type) {
        needSave.makePROP_NUM();
        things.addElement(new Things(6, index, value, type));
    }

    public void send_Consume(String s, int price, int count, String billingIndex) {
    }

    /**
     * On an empty queue nothing changes; otherwise stop is cleared, the saving flags are raised
     * and the state goes back to SEND.
     */
    public void start() {
        if (!things.isEmpty()) {
            stop = false;
            isSaving = true;
            needShow = true;
            MainCanvas.sendSaving = true;
            changeState(SEND);
            sendType = 0;
        }
    }

    public void stop() {
        isSaving = false;
    }

    /**
     * Each call advances one step. With three entries, calls one to three each serialize one entry
     * while saveLoop moves 0, 1, 2; the third call also writes preferences and enters SAVING, and
     * call four reports SUCCESS when danji is true.
     */
    public void logic() {
        if (isSaving && !stop) {
            switch (sendState) {
                case SEND:

                    if (things.isEmpty()) {
                        changeState(SUCCESS);
                    } else {
                        Things thing = (Things) things.elementAt(saveLoop);
                        saving(thing.saveId, thing.saveIndex, thing.saveValue, thing.type);
                        changeState(END);
                    }
                    break;
                case SAVING:
                    // Outside danji mode, a result of 1 means SUCCESS and 2 means FAILED; any
                    // other value leaves the state in SAVING to be checked again on the next call.
                    if (danji) {
                        changeState(SUCCESS);
                    } else if (saving() == 1) {

                        changeState(SUCCESS);
                    } else if (saving() == 2) {
                        changeState(FAILED);
                    }
                    break;

            }
        }
    }

    public int saving() {
        return 0;

    }

    /**
     * Returns true on every hundredth call (loop reaches 100 and is reset to 0) and false on all
     * others.
     */
    public boolean isTiaoGuo() {
        boolean isTiao = false;
        loop++;
        if (loop % 100 == 0) {
            loop = 0;
            isTiao = true;
        }
        return isTiao;
    }

    /**
     * The outer switch has only a default branch, so the new state is always stored; END, SUCCESS
     * and FAILED then run side effects, while SEND and SAVING just set the state.
     */
    public void changeState(int s) {

        switch (sendState) {
            default:
                sendState = s;
                switch (sendState) {

                    case END:
                        // After an entry is serialized, change applies its follow-up update; the
                        // recursive changeState(SEND) only sets the state, so the next entry waits
                        // for the next logic call.
                        Things thing = (Things) things.elementAt(saveLoop);
                        change(thing.saveId);
                        if (saveLoop < things.size() - 1) {
                            saveLoop++;
                            changeState(SEND);
                        } else {
                            sendSave();
                            changeState(SAVING);
                        }
                        break;
                    case SUCCESS:
                        // Success and failure both reset the queue and the index, so a later
                        // start() begins from entry 0; they differ only in the code 1 or 2 left in
                        // sendType and isEndSaveing.
                        MainCanvas.sendSaving = false;
                        saveLoop = 0;
                        stop = true;
                        things.removeAllElements();
                        sendType = 1;
                        isEndSaveing = 1;
                        break;
                    case FAILED:
                        MainCanvas.sendSaving = false;
                        saveLoop = 0;
                        stop = true;
                        things.removeAllElements();
                        sendType = 2;
                        isEndSaveing = 2;
                        break;
                }
                break;
        }

    }

    /**
     * Queues shop, MOVE_CARD, TECHE_GUANKA and pet entries with value 0 and type 0, which adds 0,
     * so each table is re-serialized unchanged and then written; PROP_NUM is not queued, so
     * saveStr[4] keeps its last value.
     */
    public static void savingEnd() {
        MainCanvas.saveData.saveShopData(0, 0, 0);
        MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
        MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
        MainCanvas.saveData.savePetData(0, 0, 0);
        MainCanvas.saveData.start();
    }

    /**
     * Maps table ids to saveStr slots, with id 6 going to slot 4; ids other than 0, 1, 2, 3 and 6
     * leave every slot untouched.
     */
    public void saving(int id, int index, int value, int type) {
        DDeBug.pl("id:" + id + " index " + index + " value " + value);
        switch (id) {
            case 0:
                saveStr[0] = sendValueState("smbb_id_01", index, needSave.ShopData, value, type);
                break;
            case 1:
                saveStr[1] = sendValueState("smbb_id_02", SavePetData.getAllToString());
                break;
            case 2:
                saveStr[2] = sendValueState("smbb_id_03", index, needSave.MOVE_CARD, value, type);
                break;
            case 3:
                saveStr[3] = sendValueState("smbb_id_04", index, needSave.TECHE_GUANKA, value, type);
                break;
            case 6:
                saveStr[4] = sendValueState("smbb_id_05", index, needSave.PROP_NUM, value, type);
                break;
        }

    }

    public void sendSave() {
        String s = "";
        // The global section joins money, three names, four time values and the music flag with
        // commas.
        strNum[0] = MainCanvas.gameMoney + "," + MainCanvas.gameName[0]
                + "," + MainCanvas.gameName[1] + "," + MainCanvas.gameName[2]
                + "," + MainCanvas.gameTime[0] + "," + MainCanvas.gameTime[1]
                + "," + MainCanvas.gameTime[2] + "," + MainCanvas.gameTime[3]
                + "," + MainCanvas.isHaveMusic;
        // Sections are tagged "1**" to "4**" and concatenated with no other separator.
        s += 1 + "**" + strNum[0];
        // gameLoginNum 0, 1 or 2 puts the current tables into section 2, 3 or 4; the other two
        // sections keep what strNum already held, and an unset one is appended as the text null by
        // string concatenation.
        if (MainCanvas.gameLoginNum != -1) {
            strNum[MainCanvas.gameLoginNum + 1] = saveString();
        }
        s += 2 + "**" + strNum[1];
        s += 3 + "**" + strNum[2];
        s += 4 + "**" + strNum[3];

        saveZJData(s);
    }

    // -------------------------------------------------

    private String saveString() {
        String str = "";

        // Tables are tagged "1==" to "5==" in saveStr order.
        str += 1 + "==" + saveStr[0];
        str += 2 + "==" + saveStr[1];
        str += 3 + "==" + saveStr[2];
        str += 4 + "==" + saveStr[3];
        str += 5 + "==" + saveStr[4];

        return str;
    }

    // -------------------------------------------------

    /**
     * @param id 存储后要改变的数值
     * @ 改变某个值
     */
    public void change(int id) {
        // Pet entries (id 1) have no follow-up update.
        switch (id) {
            case 0:
                needSave.updateShopData();
                break;
            case 2:
                needSave.updateMOVE_CARD();
                break;
            case 3:
                needSave.updateTECHE_GUANKA();
                break;
            case 6:
                needSave.updatePROP_NUM();
                break;
        }
    }

    public void readSave() {
    }

    public String sendValueState(String send, int one, int two,
                                 int[][] saveData, int num, int type) {
        // Sets getData and returns the flattened table joined by Tools.addString with a comma; the
        // first string argument does not enter the result.
        getData = true;
        return Tools.addString(",", setValueState(one, two, saveData, num, type));
    }

    /**
     * Pet data is returned exactly as SavePetData built it.
     */
    public String sendValueState(String ID, String str) {
        getData = true;
        return str;
    }

    public String sendValueState(String sned, int one, int[] saveData,
                                 int num, int type) {
        getData = true;
        return Tools.addString(",", setValueState(one, saveData, num, type));
    }

    public void saveZJData(String s) {
        // The record is stored under key MSSJ in the private preferences file MSSJ, and commit
        // writes it synchronously; MainActivity.gactiviy must be set before the first save.
        SharedPreferences sp = MainActivity.gactiviy.getSharedPreferences("MSSJ", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("MSSJ", s);
        // MLGB gets the NeedSaveData offset followed by a random five-digit number from 10000 to
        // 99999.
        editor.putString("MLGB", "" + NeedSaveData.getOffset() + (10000 + new Random().nextInt(90000)));
        editor.commit();
    }

    // -----------------------------------------------
    public String[] getSaveArrayTwo(int[][] saveData) {
        // Flattens the table row by row, sized from the length of row 0. For a 2×3 table, i = 4
        // reads row 4/3 = 1 and column 4%3 = 1. At least one row is needed.
        String s[] = new String[saveData.length * saveData[0].length];
        for (int i = 0; i < s.length; i++) {
            s[i] = Tools
                    .getString(saveData[i / saveData[0].length][i
                            % saveData[0].length]);

        }
        return s;
    }

    /**
     * @要上传的数组 类型 值
     */
    public String[] setValueState(int one, int two, int[][] saveData,
                                  int num, int type) {
        // Type 0 adds num to the cell and any other type overwrites it; the given array is changed
        // in place before it is flattened, so in saving() the needSave table itself is updated.
        if (type == 0) {
            saveData[one][two] += num;
            return getSaveArrayTwo(saveData);
        } else {
            saveData[one][two] = num;
            return getSaveArrayTwo(saveData);
        }
    }

    // -----------------------------------------------

    public String[] setValueState(int one, int[] saveData, int num, int type) {
        // The same add-or-set rule applies to a one-dimensional table: with saveData[one] = 5 and
        // num 3, type 0 leaves 8 and type 1 leaves 3.
        if (type == 0) {
            saveData[one] += num;
            return getSaveData(saveData);
        } else {
            saveData[one] = num;
            return getSaveData(saveData);
        }
    }

    public String[] getSaveData(int[] savaData) {
        String s[] = new String[savaData.length];
        for (int i = 0; i < s.length; i++) {
            s[i] = Tools.getString(savaData[i]);
        }
        return s;
    }
    // -----------------------------------------------
}
