/*
 * Supplies genre data, either fetched from a remote endpoint through MyParserJson or built from
 * string-array resources. The remote call keeps the parser's error code when it gets null back.
 * The resource methods pair each genre name with a child list of music or festival categories and
 * return new lists on every call.
 */
package jp.co.brimeren.amiple.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.MyParserJson;
import jp.co.brimeren.amiple.model.GenreMasterModel;

public class GenreMasterDao {
    private MyParserJson mMyParserJson;
    private int mErrorCode;
    private Context mContext;

    public GenreMasterDao(Context pContext) {
        this.mContext = pContext;
        mMyParserJson = new MyParserJson(pContext);
    }

    public HashMap<String, Object> getGenreMapByJson() {
        HashMap<String, Object> obj = new HashMap<>();
        obj = mMyParserJson
                .parserPost("http://storage.example/project/app-matching/account/category_get.php", obj);
        // A null result marks failure, so the parser's error code is copied into mErrorCode only
        // in that case.
        if (obj == null) {
            mErrorCode = mMyParserJson.getErrorCode();
        }
        return obj;
    }

    public ArrayList<String> getGenreMaster() {
        String[] gen_master = mContext.getResources().getStringArray(R.array.gen_master);
        return new ArrayList<>(Arrays.asList(gen_master));
    }

    /**
     * Builds models from the gen_master array, giving children only to selected positions.
     */
    public ArrayList<GenreMasterModel> getGenreMasterLst() {
        ArrayList<GenreMasterModel> list_master = new ArrayList<>();
        String[] gen_master = mContext.getResources().getStringArray(R.array.gen_master);
        for (int i = 0; i < gen_master.length; i++) {
            GenreMasterModel model = new GenreMasterModel();
            model.setName(gen_master[i]);
            // Index 0 gets the music categories, index 2 the festival categories, and every other
            // index gets null.
            model.setmLstGenreChild((i == 0) ? new ArrayList<String>(Arrays.asList(mContext.getResources()
                    .getStringArray(R.array.music_category))) : (i == 2) ? new ArrayList<String>(Arrays.asList(mContext
                    .getResources().getStringArray(R.array.festival_category))) : null);
            // Entries with null children are dropped, so the result holds at most two models; for
            // example, with four names only those at indexes 0 and 2 are kept.
            if (model.getmLstGenreChild() != null) {
                list_master.add(model);
            }
        }
        return list_master;
    }

    /**
     * Builds one model per given name, with children that alternate by position instead of
     * following gen_master.
     */
    public ArrayList<GenreMasterModel> getGenreMasterLst(ArrayList<String> genre) {
        ArrayList<GenreMasterModel> list_master = new ArrayList<>();
        for (int i = 0; i < genre.size(); i++) {
            GenreMasterModel model = new GenreMasterModel();
            model.setName(genre.get(i));
            // Even indexes get music categories and odd ones get festival categories, so input [A,
            // B, C] yields A with music, B with festival and C with music.
            model.setmLstGenreChild((i % 2 == 0) ? new ArrayList<String>(Arrays.asList(mContext.getResources()
                    .getStringArray(R.array.music_category))) : new ArrayList<String>(Arrays.asList(mContext
                    .getResources().getStringArray(R.array.festival_category))));
            // Both branches above build a list, so every input name produces one model.
            if (model.getmLstGenreChild() != null) {
                list_master.add(model);
            }
        }
        return list_master;
    }

}
