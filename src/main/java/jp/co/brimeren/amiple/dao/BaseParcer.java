/*
 * Turns a JSON string into an instance of the given model's runtime class using Gson. Parse
 * failures are logged and swallowed.
 */
package jp.co.brimeren.amiple.dao;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.utils.ShowLog;

public class BaseParcer implements ApiJsonParseCalback<BaseModel> {
    private static final String TAG = "Taro ";
    private static final String TITLE_ERROR_EXCEPTION = " ListNewsParser Exception: ";
    private String errorCode;

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public <T extends BaseModel> T jsonParse(T model, String json) {
        // Empty input yields null rather than the passed model.
        if (json.isEmpty()) return null;
        Gson gson = new GsonBuilder().create();
        try {
            // The model's runtime class drives deserialization, so a subclass instance gets its
            // own fields filled; Gson builds a new object rather than filling the argument.
            model = (T) gson.fromJson(json, model.getClass());
        } catch (Exception e) {
            ShowLog.showLogDebug(TAG, TITLE_ERROR_EXCEPTION + e);
        }
        return model;
    }

}
