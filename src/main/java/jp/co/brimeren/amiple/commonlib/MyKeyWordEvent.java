/*
 * Keeps a short search-keyword history in one CustomSharedPreferences string under key_word_event,
 * with entries joined by semicolons, the newest first and at most three kept. addKeyWord prepends
 * and trims, and deleteKeyWord cuts one entry out of the string. getListKeyWord and isSaveKeyWord
 * read the history back by splitting on the same separator.
 */
package jp.co.brimeren.amiple.commonlib;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

public class MyKeyWordEvent {

    private static final String KEY_KEY_WORD_EVENT = "key_word_event";
    private static final int MAX_HISTORY_KEY = 3;
    
    public static void addKeyWord(String keyWord) {
        String history = CustomSharedPreferences.getPreferences(KEY_KEY_WORD_EVENT, "");
        if(history.isEmpty()) {
            history += keyWord;
        } else {
            String[]array = TextUtils.split(history, ";");
            // Duplicates are found ignoring case, so adding "Cafe" when "cafe" is stored changes
            // nothing and keeps the old order.
            if(checkDuplicateKey(array, keyWord)) {
                return;
            }
            // Shifts entries right and drops the third: "a;b;c" plus "d" becomes "d;a;b".
            if(array.length >= MAX_HISTORY_KEY) {
                array[2] = array[1];
                array[1] = array[0];
                array[0] = keyWord;
                history = TextUtils.join(";", array);
            } else {
                // With fewer than three entries the keyword is simply prepended: "a;b" plus "c"
                // gives "c;a;b".
                history = keyWord+";"+history;
            }
        }
        CustomSharedPreferences.setPreferences(KEY_KEY_WORD_EVENT,history);
    }
    
    private static boolean checkDuplicateKey(String[] array, String key) {
        for(int i=0; i< array.length; i++) {
            if(array[i].equalsIgnoreCase(key)) {
                return true;
            }
         }
        return false;
    }
    
    public static void deleteKeyWord(String key) {
        String history = CustomSharedPreferences.getPreferences(KEY_KEY_WORD_EVENT, "");
        
        // A whole "key;" entry covers any entry but the last, a trailing ";key" covers the last, and the whole-string test
        // covers a single entry. Example: "a;b;c" minus "b" gives "a;c".
        if((";"+history).contains(";"+key+";")) {
            history = (";"+history).replace(";"+key+";", ";").substring(1);
        } else if(history.endsWith(";"+key)) {
            history = history.substring(0, history.length() - key.length() - 1);
        } else if(history.equalsIgnoreCase(key)) {
            history = "";
        }
        CustomSharedPreferences.setPreferences(KEY_KEY_WORD_EVENT,history);
    }
    
    public static ArrayList<String> getListKeyWord() {
        ArrayList<String> listKey = new ArrayList<String>();
        
        String history = CustomSharedPreferences.getPreferences(KEY_KEY_WORD_EVENT, "");
        if(history.isEmpty()) {
            return listKey;
        }
        String [] array = history.split(";");
        listKey = new ArrayList<String>(Arrays.asList(array));
        return listKey;
    }
    
    public static boolean isSaveKeyWord(String key) {
        String value = CustomSharedPreferences.getPreferences(KEY_KEY_WORD_EVENT, "");
        // Unlike the duplicate check in addKeyWord, this match is case-sensitive.
        return !value.isEmpty() && Arrays.asList(value.split(";")).contains(key);
    }
    
}
