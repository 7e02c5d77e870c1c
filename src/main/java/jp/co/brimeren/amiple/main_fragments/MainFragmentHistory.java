/*
 * Keeps two static, process-wide histories for fragment navigation: a stack of back-action types
 * and an ordered list of fragment names. Callers push with addBackStack and pop with getBackType.
 * The first push onto an empty stack also puts ACTIVITY_BACK_TYPE underneath, so popping past the
 * pushed entries yields the activity-level type. The name list holds each name once, most recent
 * last, and getLastFragment drops the current name and returns the one now on top. clearBackStack
 * empties both lists.
 */
package jp.co.brimeren.amiple.main_fragments;

import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.utils.ShowLog;

public class MainFragmentHistory {
    public static final int ACTIVITY_BACK_TYPE = 0;

    public static final int POP_BACK_TYPE = 1;

    public static final int MENU_BACK_TYPE = 2;
    private static boolean isBackMenu = false;
    private static List<String> MainFragmentHistory = new ArrayList<String>();

    private static List<Integer> mBackStack = new ArrayList<Integer>();

    private static final String TAG = "MainFragmentHistory";

    public static void addBackStack(int typeBack) {
        // Example: from empty, addBackStack(POP_BACK_TYPE) gives [0, 1]; getBackType then returns
        // 1, then 0, then 0 again once the stack is empty.
        if (mBackStack.size() == 0) {
            mBackStack.add(ACTIVITY_BACK_TYPE);
        }
        mBackStack.add(typeBack);

        ShowLog.showLogDebug("DebugTag", "--addBackStack---mBackStack = " + mBackStack );
    }

    public static int getBackType( ) {
        ShowLog.showLogDebug("DebugTag", "---getBackType--mBackStack = " + mBackStack );
         if ( mBackStack.size() == 0 ) {
               return  ACTIVITY_BACK_TYPE ;

        }  else {
             int index = mBackStack.get(mBackStack.size() - 1);

             mBackStack.remove(mBackStack.size() - 1);

             return index;
         }

    }

    public static void clearBackStack() {
        if (mBackStack != null) {
            mBackStack.clear();
        }

        if (MainFragmentHistory != null ) {
            MainFragmentHistory.clear();
        }

    }



    public static void addNewFragment( String fragmentName ) {

        // Re-adding a name moves it to the end: [A, B, C] plus B becomes [A, C, B].
        if ( MainFragmentHistory.contains(fragmentName) ) {
            MainFragmentHistory.remove(fragmentName);
        }

        MainFragmentHistory.add(fragmentName);
        ShowLog.showLogDebug("DebugTag", "--addNewFragment---MainFragmentHistory = " + MainFragmentHistory );
    }



    public static String getLastFragment() {
        ShowLog.showLogDebug("DebugTag", "--getLastFragment---MainFragmentHistory = " + MainFragmentHistory );
        int length =  MainFragmentHistory.size();

        // With one entry or none, nothing is removed and null is returned. Otherwise [A, C, B]
        // becomes [A, C] and C is returned, staying in the list.
        if ( length <= 1 ) {
            return null;
        } else {
            MainFragmentHistory.remove(MainFragmentHistory.size() - 1);
            return MainFragmentHistory.get(MainFragmentHistory.size() - 1);
        }







    }


}
