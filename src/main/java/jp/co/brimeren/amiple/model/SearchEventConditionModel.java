/*
 * Holds an event search filter (area, date range, category and genre selection, keywords) as
 * Gson-mapped, Serializable fields and turns it into display strings. Callers change the selection
 * flags inside categoryData, then call updateIsSelectCategoryGenre so that the three summary flags
 * match. Only after that do getTextCategorySelect and getTextGenreSelect give current text,
 * because both read those flags. getTextAreaSelect combines event_watch_address_type with the
 * area, state or city name and the eventview_state_city_data list. getTextDateSelect formats
 * start_date and end_date from yyyyMMdd text.
 */
package jp.co.brimeren.amiple.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.CitySettingModel;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.utils.Utility;

public class SearchEventConditionModel extends BaseModel implements Serializable {

    @SerializedName("address_area_id")
    private String address_area_id;
    @SerializedName("address_area_name")
    private String address_area_name;

    @SerializedName("end_date")
    private String end_date;

    /**
     * Set to 3 by the constructor; in this class it is only stored and returned.
     */
    @SerializedName("event_watch_type")
    private int event_watch_type;

    /**
     * Each entry contributes its state name followed by its city names to the text built by
     * getTextAreaSelect.
     */
    @SerializedName("eventview_state_city_data")
    private ArrayList<CitySettingModel.EventViewLocationData> eventview_state_city_data;

    @SerializedName("start_date")
    private String start_date;

    @SerializedName("address_state_id")
    private String address_state_id;
    @SerializedName("address_state_name")
    private String address_state_name;

    /**
     * Kept as a String but parsed with Integer.parseInt in getTextAreaSelect. It must hold digits
     * there, or NumberFormatException is thrown; values 0 to 3 choose which name leads the area
     * text.
     */
    @SerializedName("event_watch_address_type")
    private String event_watch_address_type;

    @SerializedName("address_city_id")
    private String address_city_id;
    @SerializedName("address_city_name")
    private String address_city_name;

    /**
     * This flag and the next two are derived from categoryData by updateIsSelectCategoryGenre;
     * setters that replace categoryData do not recompute them.
     */
    @SerializedName("isSelectAllCategory")
    protected boolean selectAllCategory;

    @SerializedName("isSelectCategory")
    protected boolean selectCategory;

    @SerializedName("isSelectAllGenre")
    protected boolean selectAllGenre;

    @SerializedName("category_data")
    protected ArrayList<CategoryGenreData> categoryData;

    /**
     * Has no SerializedName, so Gson maps it under its field name.
     */
    protected ArrayList<String> txtKeySearch;

    /**
     * Lists start empty, so the loops in the text methods find nothing rather than failing, until
     * a setter replaces a list.
     */
    public SearchEventConditionModel() {
        super();

        txtKeySearch = new ArrayList<String>();
        categoryData = new ArrayList<CategoryGenreData>();
        selectAllCategory = false;
        selectAllGenre = false;
        selectCategory = false;
        eventview_state_city_data = new ArrayList<>();
        // "0" selects case 0 of getTextAreaSelect, the fixed label shown when no particular area
        // is chosen.
        event_watch_address_type = "0";
        event_watch_type = 3;
    }

    /**
     * Update selectAllCategory, selectAllGenre, selectCategory by categoryData
     */
    public void updateIsSelectCategoryGenre() {
        // checkSelectAllCategory
        selectAllCategory = true;
        // checkSelectAllGenre
        selectAllGenre = true;
        // Both "all" flags start true and are cleared by any counterexample below, while
        // selectCategory starts false and is set by any selected category.
        selectCategory = false;
        // Runs first so that a selected category with no selected genre is deselected before
        // counting. For example, if category A is selected but none of its genres are, A becomes
        // unselected and then clears selectAllCategory.
        updateSelectCategoryByGenre();
        // Counts selected categories so that the check after the loop can tell when nothing is
        // selected.
        int inumberOfCategorySelected = 0;
        for (CategoryGenreData f_CategoryGenreData : categoryData) {
            if (!f_CategoryGenreData.isSelected()) {
                selectAllCategory = false;
            } else {
                selectCategory = true;
                inumberOfCategorySelected++;
                GenreData[] f_innerGenreData = f_CategoryGenreData.getGenreData();
                for (GenreData f_GenreData : f_innerGenreData) {
                    if (!f_GenreData.isSelected()) {
                        selectAllGenre = false;
                    }
                }

            }
        }
        // With no selected category, the genre loop never runs and selectAllGenre would stay true,
        // so it is forced false. For an empty categoryData this leaves selectAllCategory true,
        // selectCategory false and selectAllGenre false.
        if (inumberOfCategorySelected <= 0) {
            selectAllGenre = false;
        }
    }

    /**
     * Only ever deselects: a selected category stays selected if at least one of its genres is
     * selected, otherwise it is set unselected. Unselected categories are left untouched even if
     * some of their genres are selected.
     */
    private void updateSelectCategoryByGenre() {
        for (CategoryGenreData f_CategoryGenreData : categoryData) {
            if (f_CategoryGenreData.isSelected()) {
                GenreData[] f_innerGenreData = f_CategoryGenreData.getGenreData();
                boolean isChecked = false;
                for (GenreData f_GenreData : f_innerGenreData) {
                    if (f_GenreData.isSelected()) {
                        isChecked = true;
                    }
                }
                f_CategoryGenreData.setSelected(isChecked);
            }
        }
    }

    public void addTxtKeySearch(String key) {
        txtKeySearch.add(key);
    }

    public void clearKeySearch() {
        txtKeySearch.clear();
    }

    // getter and setter
    public String getAddress_area_id() {
        return address_area_id;
    }

    public String getAddress_area_name() {
        return address_area_name;
    }

    public String getAddress_city_id() {
        return address_city_id;
    }

    public String getAddress_city_name() {
        return address_city_name;
    }

    public String getAddress_state_id() {
        return address_state_id;
    }

    public String getAddress_state_name() {
        return address_state_name;
    }

    /**
     * Returns the live list, so selection changes made through it affect this model and need
     * updateIsSelectCategoryGenre afterwards.
     */
    public ArrayList<CategoryGenreData> getCategoryDataSearch() {
        return categoryData;
    }

    /**
     * Null or empty gives ""; otherwise the yyyyMMdd text is parsed and reformatted into the
     * year-month-day pattern with Japanese unit characters.
     */
    public String getEndDatePattern() {
        if (TextUtils.isEmpty(end_date)) {
            return "";
        } else {
        String endDate = Utility.parseDateToString(Utility.parseStringToDate(end_date, "yyyyMMdd"), "yyyy年MM月dd日");
        return endDate;
        }
    }

    public String getEnd_date() {
        return end_date;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<CitySettingModel.EventViewLocationData> getEvent_view_state_city_data() {
        return eventview_state_city_data;
    }

    public String getEvent_watch_address_type() {
        return event_watch_address_type;
    }

    public int getEvent_watch_type() {
        return event_watch_type;
    }

    /**
     * Same conversion as getEndDatePattern, applied to start_date.
     */
    public String getStartDatePattern() {
        if (TextUtils.isEmpty(start_date)) {
            return "";
        } else {
        String startDate = Utility.parseDateToString(Utility.parseStringToDate(start_date, "yyyyMMdd"), "yyyy年MM月dd日");
        return startDate;
        }

    }

    public String getStart_date() {
        return start_date;
    }

    /**
     * Builds a comma-joined list of state name plus city names, then puts the name chosen by
     * event_watch_address_type in front of it. For example, with type 2 and two entries it gives
     * stateName,S1C1,S2C2, and with an empty list just stateName.
     */
    public String getTextAreaSelect() {
        String cityName = "";

        for (int i = 0; i < eventview_state_city_data.size(); i++) {
            cityName += eventview_state_city_data.get(i).getEventviewStateName() + eventview_state_city_data.get(i).getEventviewCityNames();
            if (i < eventview_state_city_data.size() - 1) {
                cityName += ",";
            }
        }
        // A null or non-numeric type throws NumberFormatException here.
        switch (Integer.parseInt(event_watch_address_type)) {
            case 0:
                return "全国" +(TextUtils.isEmpty(cityName) ? "" : "," +  cityName);
            case 1:
                return address_area_name + (TextUtils.isEmpty(cityName) ? "" : "," +  cityName);
            case 2:
                return address_state_name + (TextUtils.isEmpty(cityName) ? "" : "," +  cityName);
            case 3:
                return address_city_name + (TextUtils.isEmpty(cityName) ? "" : "," +  cityName);
        }
        // Reached only for types other than 0 to 3; the list text is then returned with no leading
        // name.
        return cityName;
    }

    /**
     * Relies on selectAllCategory being current, so call updateIsSelectCategoryGenre first or the
     * text may be stale.
     */
    public String getTextCategorySelect() {
        if (selectAllCategory) {
            return "全ジャンル";
        } else {
            String cate = "";
            for (int i = 0; i < categoryData.size(); i++) {
                if (categoryData.get(i).isSelected()) {
                    if (!TextUtils.isEmpty(cate)) {
                        cate += ",";
                    }
                    cate += categoryData.get(i).getCategory_name();
                }
            }
            // No selected category yields a fixed prompt label instead of an empty string.
            if (TextUtils.isEmpty(cate)) {
                return "選択する";
            }
            return cate;
        }
    }

    /**
     * Either bound may be missing: both give "start - end", one gives that date alone, and none
     * gives "".
     */
    public String getTextDateSelect() {
        if (!TextUtils.isEmpty(start_date) && !TextUtils.isEmpty(end_date)) {
            return getStartDatePattern() + " - " + getEndDatePattern();
        } else if (!TextUtils.isEmpty(start_date)) {
            return getStartDatePattern();
        } else if (!TextUtils.isEmpty(end_date)) {
            return  getEndDatePattern();
        } else {
            return "";
        }
    }

    /**
     * Three outcomes: a fixed label when every category and genre is selected, the selected
     * category names plus a fixed suffix when all their genres are selected, or else a list of the
     * individual selected genres.
     */
    public String getTextGenreSelect() {
        if (selectAllGenre) {
            if (selectAllCategory) {
                return "全てのジャンル";
            } else {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < categoryData.size(); i++) {
                    if (categoryData.get(i).isSelected()) {
                        list.add(categoryData.get(i).getCategory_name());
                    }
                }
                // For example, if categories A and B are selected with all their genres, this
                // returns "A,B" followed by the suffix.
                return TextUtils.join(",", list) + "の全ジャンル";
            }
        } else {
            // Genres are taken only from selected categories; if none are selected this returns
            // "".
            String genre = "";
            for (int i = 0; i < categoryData.size(); i++) {
                if (categoryData.get(i).isSelected()) {
                    for (int g = 0; g < categoryData.get(i).getGenreData().length; g++) {
                        if (categoryData.get(i).getGenreData()[g].isSelected()) {
                            if (!TextUtils.isEmpty(genre)) {
                                genre += ",";
                            }
                            genre += categoryData.get(i).getGenreData()[g].getGenre_name();
                        }
                    }
                }
            }
            return genre;
        }
    }

    public ArrayList<String> getTxtKeySearch() {
        return txtKeySearch;
    }

    public boolean isSelectAllCategory() {
        return selectAllCategory;
    }

    public boolean isSelectAllGenre() {
        return selectAllGenre;
    }

    public boolean isSelectCategory() {
        return selectCategory;
    }

    public void setAddress_area_id(String address_area_id) {
        this.address_area_id = address_area_id;
    }

    public void setAddress_area_name(String address_area_name) {
        this.address_area_name = address_area_name;
    }

    public void setAddress_city_id(String address_city_id) {
        this.address_city_id = address_city_id;
    }

    public void setAddress_city_name(String address_city_name) {
        this.address_city_name = address_city_name;
    }

    public void setAddress_state_id(String address_state_id) {
        this.address_state_id = address_state_id;
    }

    public void setAddress_state_name(String address_state_name) {
        this.address_state_name = address_state_name;
    }

    /**
     * Replaces the list without recomputing the summary flags.
     */
    public void setCategoryDataSearch(ArrayList<CategoryGenreData> categoryDataSearch) {
        this.categoryData = categoryDataSearch;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setEvent_view_state_city_data(ArrayList<CitySettingModel.EventViewLocationData> eventview_state_city_data) {
        this.eventview_state_city_data = eventview_state_city_data;
    }

    public void setEvent_watch_address_type(String event_watch_address_type) {
        this.event_watch_address_type = event_watch_address_type;
    }

    public void setEvent_watch_type(int event_watch_type) {
        this.event_watch_type = event_watch_type;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    /**
     * Replaces the list that addTxtKeySearch and clearKeySearch act on.
     */
    public void setTxtKeySearch(ArrayList<String> txtKeySearch) {
        this.txtKeySearch = txtKeySearch;
    }
}
