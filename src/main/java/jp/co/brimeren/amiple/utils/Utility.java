/*
 * Static helpers for an Android app, grouped around a few jobs: picker, alert and confirm dialogs;
 * date, gender and category text conversions; styled and clickable text spans; input checks; and
 * sharing text to other apps. The category helpers read the raw JSON resource gen_master through
 * getJsonFile and BaseParcer, then add icons by position and sort the results. Callers chain them:
 * getListMasterCategory builds the master list, which getListMyCategory and getChildCategoryData
 * then search by id. Most validation helpers report failure through showAlertMessage, which shows
 * an AlertDialogFragment on the activity's support fragment manager. The class holds no state
 * except the length limit and the dialog tag constants.
 */
package jp.co.brimeren.amiple.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.TagClickableSpan;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.ContactModel;
import jp.co.brimeren.amiple.model.StateCityMasterData;
import jp.co.brimeren.amiple.model.StateCityMasterModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenderModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.utils.comparator.CategorySortComparator;

/**
 * Holds only static methods and constants, so callers never create an instance; every call works
 * from its arguments and app resources alone.
 */
public class Utility {
    /**
     * Character limit shared by checkToAddViewMoreImage and cutStringOutSize: text shorter than
     * this is left as is, and anything at or over it is marked or cut.
     */
    public static final int MAX_TEXT_LENGTH = 150;
    /**
     * Removes one saved preference per category in gen_master, using the category id turned into a
     * string as the key, so every saved per-category genre choice is cleared in one call.
     */
    public static void ClearAllSaveGenreSeachFriend(Context context)
    {
        // Parses the master file again on each call instead of caching it, so the keys always
        // match the current raw resource.
        BaseParcer baseParcer = new BaseParcer();
        CategoryGenderModel categoryGenderModelParcer = baseParcer.jsonParse(new CategoryGenderModel() ,
                Utility.getJsonFile(context.getResources() ,R.raw.gen_master));
        for(int i =0 ;i< categoryGenderModelParcer.getData().length;i++)
        {
            CustomSharedPreferences.removePreferences(categoryGenderModelParcer.getData()[i].getCategory_id()+"");
        }
    }
    /**
     * Convenience overload that opens the date picker with no minimum date, passing false for
     * isMinDatetime.
     */
    public static void ShowDialogSelectDate(Context context ,
                                            DatePickerDialog.OnDateSetListener onDateSetListener, DialogInterface.OnClickListener listener, Calendar calendar)
    {
        ShowDialogSelectDate(context,onDateSetListener,listener,calendar,false);
    }
    /**
     * Opens a date picker at the given calendar's year, month and day, or at today when calendar
     * is null; the chosen date reaches onDateSetListener and Cancel goes to listener.
     */
    public static void ShowDialogSelectDate(Context context ,
                                            DatePickerDialog.OnDateSetListener onDateSetListener, DialogInterface.OnClickListener listener, Calendar calendar ,boolean isMinDatetime )
    {

        if (calendar==null){
            calendar = Calendar.getInstance();
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(context, onDateSetListener,
                year, month, day);
        // Hides the calendar widget so the picker shows only the spinner-style fields.
        dpd.getDatePicker().setCalendarViewShown(false);
        if (isMinDatetime==true)
        {
            Calendar date= Calendar.getInstance();
            // The earliest selectable date is one second before now, so today itself remains
            // selectable while earlier days are blocked.
            dpd.getDatePicker().setMinDate(date.getTimeInMillis() - 1000);
        }
        // Passing the dialog itself as the OK listener sends the press through the dialog's own
        // click handling, which reports the picked date to onDateSetListener.
        dpd.setButton(Dialog.BUTTON_POSITIVE, "OK", dpd);
        dpd.setButton(Dialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), listener);
        dpd.setCancelable(true);
        // Back still cancels the dialog, but a tap outside it does not, so a stray touch cannot
        // drop the choice.
        dpd.setCanceledOnTouchOutside(false);
        dpd.show();
    }
    /**
     * Shows a titled time picker starting at hour and minute; as with the date picker, OK is
     * routed through the dialog so callBack gets the time, and Cancel goes to listener.
     */
    public static void ShowDialogSelectTime(Context context, String title,
                                            TimePickerDialog.OnTimeSetListener callBack, DialogInterface.OnClickListener listener, int hour, int minute, boolean is24HourDay)
    {
        TimePickerDialog tpd = new TimePickerDialog(context, callBack, hour, minute, is24HourDay);
        tpd.setTitle(title);
        tpd.setButton(Dialog.BUTTON_POSITIVE, "OK", tpd);
        tpd.setButton(Dialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), listener);
        tpd.setCancelable(true);
        tpd.setCanceledOnTouchOutside(false);
        tpd.show();
    }

    /**
     * Builds a relative "posted" label from the gap between the two calendars, picking the branch
     * by elapsed milliseconds; it returns null if either calendar is null.
     */
    public static String calculatorTimePost(Calendar startTimePost , Calendar EndTimePost , Context context)
    {
        if (startTimePost!=null&&EndTimePost!=null)
        {
            long startTime =  startTimePost.getTimeInMillis();
            // Elapsed time in milliseconds; a zero or negative gap matches none of the relative
            // ranges below and falls through to the full date.
            long result = (EndTimePost.getTimeInMillis()-startTime);
            ShowLog.showLogDebug("AlexK", "calculatorTimePost: " + result);
            // Under one minute: whole seconds, for example 45,500 ms gives 45.
            if(result<60*1000&&result>0)
            {
                return String.format(context.getString(R.string.text_second_time_posted), result / 1000);
            }
            else if(result>=60*1000&&result<60*60*1000)
            {

                // One minute up to one hour: whole minutes, for example 90,000 ms gives 1.
                return String.format(context.getString(R.string.text_minute_time_posted), result / (1000 * 60));
            }
            else if(result>=60*60*1000&&result<24*60*60*1000)
            {

                // One hour up to one day: whole hours, for example 7,200,000 ms gives 2.
                return String.format(context.getString(R.string.text_hour_time_posted), result / (1000 * 60 * 60));
            }
            else if(result>=24*60*60*1000&&result<2*24*60*60*1000)
            {
                // One to two days: the yesterday text, filled with the start time's hour and
                // minute as HH:mm.
                String time;
                time = String.format("%02d:%02d",
                        startTimePost.get(Calendar.HOUR_OF_DAY),
                        startTimePost.get(Calendar.MINUTE));
                return String.format(context.getString(R.string.text_yesterday_posted), time);
            }
            else if(result>=2*24*60*60*1000&&result<7*24*60*60*1000)
            {
                String time;
                time = String.format("%02d:%02d",
                        startTimePost.get(Calendar.HOUR_OF_DAY),
                        startTimePost.get(Calendar.MINUTE));
                // Two to seven days: picks the weekday of the start time, and that weekday's
                // resource string serves as the format for the HH:mm time.
                int today = startTimePost.get(Calendar.DAY_OF_WEEK);
                String dateOfWeek = "";
                switch (today) {
                    case Calendar.SUNDAY :
                        dateOfWeek = context.getString(R.string.text_sunday);
                        break;
                    case Calendar.MONDAY :
                        dateOfWeek = context.getString(R.string.text_monday);
                        break;
                    case Calendar.TUESDAY :
                        dateOfWeek = context.getString(R.string.text_tuesday);
                        break;
                    case Calendar.WEDNESDAY:
                        dateOfWeek = context.getString(R.string.text_wednesday);
                        break;
                    case Calendar.THURSDAY :
                        dateOfWeek = context.getString(R.string.text_thursday);
                        break;
                    case Calendar.FRIDAY :
                        dateOfWeek = context.getString(R.string.text_friday);
                        break;
                    case Calendar.SATURDAY :
                        dateOfWeek = context.getString(R.string.text_saturday);
                        break;
                }

                return String.format(dateOfWeek, time);
            }
            else
            {
                // Seven days or more, or a gap of zero or less: only the start date in year, month
                // and day form.
                return convertToJapaneseDateTime(startTimePost);
            }
        }
        return null;
    }
    /**
     * Checks an email in order (empty, then longer than 256 characters, then bad pattern); the
     * first failure shows its own alert on mActivity and returns false.
     */
    public static boolean checkEmailAllFormat(String email, AbstractActivity mActivity) {
        String strError=null;
        if (TextUtils.isEmpty(email)) {//EMAIL IS ONLY BLANK
            strError=mActivity.getString(R.string.text_alert_email_empty);
            Utility.showAlertMessage(mActivity, strError);
            return false;
        }else if(email.length()>256)
        {
            strError=mActivity.getString(R.string.text_alert_email_too_long);
            Utility.showAlertMessage(mActivity, strError);
            return false;
        }else if (!Utility.checkEmailValid(email)){
            strError=mActivity.getString(R.string.text_alert_email_wrong_format);
            Utility.showAlertMessage(mActivity, strError);
            return false;
        }else
        {
            return true;
        }

    }
    /**
     * Matches the whole input against Android's built-in email address pattern.
     */
    public static  boolean checkEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    /**
     * Checks a password in order (empty, then outside 6 to 32 characters inclusive, then
     * containing other than ASCII letters and digits); the first failure shows its alert and
     * returns false.
     */
    public static boolean checkPassWordAllFormat(String passWord, AbstractActivity mActivity) {
        String strError=null;
        if (TextUtils.isEmpty(passWord)) {//PASSWORD IS ONLY BLANK
            strError=mActivity.getString(R.string.text_alert_password_empty);
            Utility.showAlertMessage(mActivity, strError);
            return false;
        }else if(passWord.length()<6||passWord.length()>32)
        {
            strError=mActivity.getString(R.string.text_alert_password_too_long);
            Utility.showAlertMessage(mActivity, strError);
            return false;
        }else if (!Utility.isPasswordValid(passWord)){
            strError=mActivity.getString(R.string.text_alert_password_wrong_format);
            Utility.showAlertMessage(mActivity, strError);
            return false;
        }else
        {
            return true;
        }

    }
    /**
     * True only when every character is an ASCII letter or digit; the empty string also matches,
     * which is why the caller checks for empty first.
     */
    public static  boolean isPasswordValid(String passWord) {
        return Pattern.compile("[a-zA-Z0-9]*").matcher(passWord).matches();
    }
    /**
     * Text shorter than MAX_TEXT_LENGTH is returned as is; longer text gets a read-more image and
     * the click span on its last character, and the spans are added to the same object that was
     * passed in.
     */
    public static SpannableString checkToAddViewMoreImage(SpannableString spannableString ,FragmentActivity activity , ClickableSpan spanViewMore)
    {
        if(spannableString.toString().length()<MAX_TEXT_LENGTH)
        {
            return spannableString;
        }
        else
        {
            Drawable d =activity.getResources().getDrawable(R.drawable.bg_readmore);
            // Bounds must be set to the intrinsic size, or the ImageSpan has no area to draw in.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // The image covers only the final character, for example range 199 to 200 for a
            // 200-character string, so it shows in place of that character.
            spannableString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), spannableString.toString().length() - 1, spannableString.toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(spanViewMore, spannableString.toString().length() - 1, spannableString.toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }
    }
    /**
     * Formats the date in year, month and day form with the short weekday string appended; returns
     * an empty string for a null calendar.
     */
    public static String convertJPDateTimeWithDateOfWeek(Context context, Calendar calendar) {

        if (calendar != null) {
            int today = calendar.get(Calendar.DAY_OF_WEEK);
            String dateOfWeek = "";

            // Calendar.MONTH counts from zero, so one is added: month index 0 prints as 1.
            String monthValue = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            String dayMonth = calendar.get(Calendar.YEAR)
                    + "年"
                    + monthValue
                    + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH)
                    + "日";
            switch (today) {
                case Calendar.SUNDAY:
                    dateOfWeek = dayMonth + context.getString(R.string.text_sunday_simple);
                    break;
                case Calendar.MONDAY:
                    dateOfWeek = dayMonth + context.getString(R.string.text_monday_simple);
                    break;
                case Calendar.TUESDAY:
                    dateOfWeek = dayMonth + context.getString(R.string.text_tuesday_simple);
                    break;
                case Calendar.WEDNESDAY:
                    dateOfWeek = dayMonth + context.getString(R.string.text_wednesday_simple);
                    break;
                case Calendar.THURSDAY:
                    dateOfWeek = dayMonth + context.getString(R.string.text_thursday_simple);
                    break;
                case Calendar.FRIDAY:
                    dateOfWeek = dayMonth + context.getString(R.string.text_friday_simple);
                    break;
                case Calendar.SATURDAY:
                    dateOfWeek = dayMonth + context.getString(R.string.text_saturday_simple);
                    break;
                default:
                    dateOfWeek = dayMonth;
                    break;
            }
            return dateOfWeek;
        }

        return "";
    }
    /**
     * Pads a one-character string with a leading zero, so "7" becomes "07"; empty or longer
     * strings come back unchanged.
     */
    public static String convertNumberOneToTwo(String input) {
        if (input.length()==1)
        {
            return "0"+input;
        }
        return input;
    }

    /**
     * Maps a gender label back to its code: male 1, female 2, other 0, and -1 for any other text;
     * it is the reverse of convertToJapaneseGender.
     */
    public static int convertStringGenderToInt(Context context ,String strGender)
    {

        // TextUtils.equals compares by content and handles null, so a null strGender simply yields
        // -1.
        if (TextUtils.equals(context.getString(R.string.male),strGender))
        {
            return 1;
        }else if (TextUtils.equals(context.getString(R.string.female),strGender))
        {
            return 2;
        }else if (TextUtils.equals(context.getString(R.string.gender_other),strGender))
        {
            return 0;
        }
        return -1;
    }
    /**
     * Year, month and day string with the month shifted from zero-based to one-based; returns an
     * empty string for null.
     */
    public static String convertToJapaneseDateTime(Calendar calendar) {
        if (calendar!=null) {
            return calendar.get(Calendar.YEAR)
                    + "年"
                    + String.valueOf(calendar.get(Calendar.MONTH) + 1)
                    + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH)
                    + "日";
        }
        return "";
    }
    /**
     * Turns a gender code into its label: 1 male, 2 female, 0 other; any other code gives an empty
     * string.
     */
    public static String convertToJapaneseGender(Context context ,int gender)
    {
        String strResult="";
        if (gender==1)
        {
            strResult = context.getString(R.string.male);
        }else if(gender==2)
        {
            strResult = context.getString(R.string.female);
        }else if (gender==0)
        {
            strResult = context.getString(R.string.gender_other);
        }
        return strResult;
    }
    /**
     * Copy a text to clipboard
     * @param context
     * @param text is text that user want to copy to clipboard
     */
    public static void copyTextToClipboard(AbstractActivity context ,String text)
    {
        ClipboardManager clipboard =
                (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text with the fixed label "text", and setting it replaces whatever was
        // on the primary clipboard.
        ClipData clip =
                ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }
    /**
     * Strings shorter than MAX_TEXT_LENGTH pass through; otherwise the first 150 characters plus
     * "... " are returned, so an input of exactly 150 characters still gets the suffix.
     */
    public static String cutStringOutSize(String input )
    {
        if (input.length()<MAX_TEXT_LENGTH)
        {
            return input;
        }
        else
        {
         return input.substring(0,MAX_TEXT_LENGTH)+"... ";
        }

    }
    /**
     * Converts dp to pixels with the default display's density, adding 0.5 to round: 10 dp at
     * density 2.0 gives 20.5, truncated to 20.
     */
    public static int dp2px(Context context, int dpValue) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return (int) (dpValue * dm.density + 0.5f);
    }
    /**
     * Returns the package's versionName rather than its version code, or null when the package
     * lookup fails.
     */
    public static String getAndroidVersionCode(Context context) {
        String versionName = null;
        try {
            PackageInfo manager = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = manager.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * Category ids are one-based positions in the English name array; a name not in the array
     * gives indexOf -1, so the result is 0.
     */
    public static int getCategoryById(Context context , String strCategoryName)
    {
        ArrayList<String> arrayCategoryNameEN=new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.array_category_en_name)));
        return arrayCategoryNameEN.indexOf(strCategoryName) + 1;
    }
    /**
     * Reverse of getCategoryById: id "3" reads element 2 of the English name array; an empty or
     * non-digit id returns an empty string, and a digit id must lie between 1 and the array
     * length.
     */
    public static String getCategoryENName(Context context , String idCategory)
    {
        String strResult="";
        if (!TextUtils.isEmpty(idCategory)&&TextUtils.isDigitsOnly(idCategory)) {
            strResult = context.getResources().getStringArray(R.array.array_category_en_name)[Integer.parseInt(idCategory)-1];
        }
        return strResult;
    }
    /**
     * Linear search that returns the first entry with a matching category id, or null when none
     * matches.
     */
    public static CategoryGenreData getChildCategoryData(int category_id, ArrayList<CategoryGenreData> listCategoryData){

        for(CategoryGenreData dataCategoryGenre : listCategoryData)
        {
            if (dataCategoryGenre.getCategory_id()==category_id)
            {
                return dataCategoryGenre;
            }
        }
        return null;
    }
    /**
     * Badge text capped at 99: 100 and above show "99+", and smaller counts show as plain numbers.
     */
    public static String getCountNotice(int count)
    {
        if (count>99)
        {
            return "99+";
        }
        else
        {
            return count+"";
        }
    }
    /**
     * Same one-based lookup as getCategoryENName, but over the genre name array.
     */
    public static String getGenreENName(Context context, String idGenre) {
        String strResult="";
        if (!TextUtils.isEmpty(idGenre)&&TextUtils.isDigitsOnly(idGenre)) {
            strResult = context.getResources().getStringArray(R.array.array_genre_en_name)[Integer.parseInt(idGenre)-1];
        }
        return strResult;
    }
    /**
     * Looks up a drawable by resource name in the app package; getIdentifier returns 0 when no
     * such drawable exists.
     */
    public static  int getIdDrawableFromResource(String nameImage ,AbstractActivity mAcitivity)
    {
        return mAcitivity.getResources().getIdentifier(nameImage, "drawable",mAcitivity.getPackageName());
    }

    /**
     * Reads a raw resource into one string; readLine drops line breaks, which JSON does not need,
     * and on an IOException the result stays empty.
     */
    public static  String getJsonFile (Resources res ,int resouceId)
    {
        String strData="";
        try
        {
            InputStream json=res.openRawResource(resouceId);

            BufferedReader reader=new BufferedReader(new InputStreamReader(json));

            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            strData = sb.toString();
            json.close();
        }
        catch (IOException e)
        {
           e.printStackTrace();
        }

        return strData;
    }
    /**
     * Parses gen_master, sets each category's icon by its position in the file, sorts each
     * category's genres by numeric id, then sorts the categories with CategorySortComparator.
     */
    public static ArrayList<CategoryGenreData> getListMasterCategory(Context context)
    {
        BaseParcer baseParcer = new BaseParcer();
        CategoryGenderModel categoryGenderModelParcer = baseParcer.jsonParse(new CategoryGenderModel() ,
                Utility.getJsonFile(context.getResources() ,R.raw.gen_master));

        for(int k = 0;k<categoryGenderModelParcer.getData().length ;k++)
        {
            // Positions 0 to 10 map to the eleven category icons; any later entry keeps -1 as its
            // icon resource.
            int iconImage =-1;
            if(k==0)
            {
                iconImage= R.drawable.drawable_ic_category_1;
            }
            else if (k==1)
            {
                iconImage=R.drawable.drawable_ic_category_2;
            }
            else if (k==2)
            {
                iconImage=R.drawable.drawable_ic_category_3;
            }
            else if (k==3)
            {
                iconImage=R.drawable.drawable_ic_category_4;
            }
            else if (k==4)
            {
                iconImage=R.drawable.drawable_ic_category_5;
            }
            else if (k==5)
            {
                iconImage=R.drawable.drawable_ic_category_6;
            }
            else if (k==6)
            {
                iconImage=R.drawable.drawable_ic_category_7;
            }
            else if (k==7)
            {
                iconImage=R.drawable.drawable_ic_category_8;
            }
            else if (k==8)
            {
                iconImage=R.drawable.drawable_ic_category_9;
            }
            else if (k==9)
            {
                iconImage=R.drawable.drawable_ic_category_10;
            }
            else if (k==10)
            {
                iconImage=R.drawable.drawable_ic_category_11;
            }

            // Icons are set before the categories are sorted, so each icon follows the category's
            // position in the JSON, not its place in the returned list.
            categoryGenderModelParcer.getData()[k].setCategory_icon_resource(iconImage);
            // Genre ids are strings that must parse as integers; sorting numerically puts "2"
            // before "10", where a text sort would not.
            Arrays.sort(categoryGenderModelParcer.getData()[k].getGenreData(), new Comparator<GenreData>()
            {
                @Override
                public int compare(GenreData lhs, GenreData rhs) {
                    if (Integer.parseInt(lhs.getGenre_id())>Integer.parseInt(rhs.getGenre_id()))
                    {
                        return 1;
                    }
                    else if (Integer.parseInt(lhs.getGenre_id())<Integer.parseInt(rhs.getGenre_id()))
                    {
                        return -1;
                    }
                    else
                    {
                        return 0;
                    }
                }
            });
        }

        // Arrays.asList wraps the parsed array, and copying it into an ArrayList lets
        // Collections.sort reorder it apart from the parsed model.
        ArrayList<CategoryGenreData> list =new ArrayList<CategoryGenreData>(Arrays.asList(categoryGenderModelParcer.getData()));
        Collections.sort(list,new CategorySortComparator());
        return list;
    }
    /**
     * Same as the one-argument overload, except that every category's selected flag is also set to
     * isCheckBox.
     */
    public static ArrayList<CategoryGenreData> getListMasterCategory(Context context,boolean isCheckBox)
    {
        BaseParcer baseParcer = new BaseParcer();
        CategoryGenderModel categoryGenderModelParcer = baseParcer.jsonParse(new CategoryGenderModel() ,
                Utility.getJsonFile(context.getResources() ,R.raw.gen_master));
        for(int k = 0;k<categoryGenderModelParcer.getData().length ;k++)
        {
            int iconImage =-1;
            if(k==0)
            {
                iconImage= R.drawable.drawable_ic_category_1;
            }
            else if (k==1)
            {
                iconImage=R.drawable.drawable_ic_category_2;
            }
            else if (k==2)
            {
                iconImage=R.drawable.drawable_ic_category_3;
            }
            else if (k==3)
            {
                iconImage=R.drawable.drawable_ic_category_4;
            }
            else if (k==4)
            {
                iconImage=R.drawable.drawable_ic_category_5;
            }
            else if (k==5)
            {
                iconImage=R.drawable.drawable_ic_category_6;
            }
            else if (k==6)
            {
                iconImage=R.drawable.drawable_ic_category_7;
            }
            else if (k==7)
            {
                iconImage=R.drawable.drawable_ic_category_8;
            }
            else if (k==8)
            {
                iconImage=R.drawable.drawable_ic_category_9;
            }
            else if (k==9)
            {
                iconImage=R.drawable.drawable_ic_category_10;
            }
            else if (k==10)
            {
                iconImage=R.drawable.drawable_ic_category_11;
            }

            categoryGenderModelParcer.getData()[k].setCategory_icon_resource(iconImage);
            Arrays.sort(categoryGenderModelParcer.getData()[k].getGenreData(), new Comparator<GenreData>()
            {
                @Override
                public int compare(GenreData lhs, GenreData rhs) {
                    if (Integer.parseInt(lhs.getGenre_id())>Integer.parseInt(rhs.getGenre_id()))
                    {
                        return 1;
                    }
                    else if (Integer.parseInt(lhs.getGenre_id())<Integer.parseInt(rhs.getGenre_id()))
                    {
                        return -1;
                    }
                    else
                    {
                        return 0;
                    }
                }
            });
            // Sets the same selected flag on all categories, so a list can open with everything
            // checked or nothing checked.
            categoryGenderModelParcer.getData()[k].setSelected(isCheckBox);
        }
        ArrayList<CategoryGenreData> list =new ArrayList<CategoryGenreData>(Arrays.asList(categoryGenderModelParcer.getData()));
        Collections.sort(list,new CategorySortComparator());
        return list;
    }
    /**
     * Parses the raw state_city_master resource and returns its entries as a list in file order.
     */
    public static ArrayList<StateCityMasterData> getListMasterStateCity(Context context)
    {
        BaseParcer baseParcer = new BaseParcer();
        StateCityMasterModel stateCityMasterModel = baseParcer.jsonParse(new StateCityMasterModel() ,
                Utility.getJsonFile(context.getResources() ,R.raw.state_city_master));
        ArrayList<StateCityMasterData> list =new ArrayList<StateCityMasterData>(Arrays.asList(stateCityMasterModel.getData()));
        return list;
    }
    /**
     * Maps each id in listData to its master entry, keeping listData's order; ids missing from the
     * master are skipped and repeated ids give repeated entries.
     */
    public static ArrayList<CategoryGenreData> getListMyCategory(ArrayList<Integer> listData,ArrayList<CategoryGenreData> listMasterData)
    {
        ArrayList<CategoryGenreData> myList = new ArrayList<CategoryGenreData>();
        for (int i=0;i<listData.size();i++)
        {

            CategoryGenreData categoryGenreData = getChildCategoryData(listData.get(i), listMasterData);
            if (categoryGenreData!=null) {
                myList.add(categoryGenreData);
            }
        }
        return myList;
    }
    /**
     * Same as the id-list overload, but takes the ids from the category objects in the given
     * array.
     */
    public static ArrayList<CategoryGenreData> getListMyCategory(CategoryGenreData[] listData, ArrayList<CategoryGenreData> listMasterData)
    {
        ArrayList<CategoryGenreData> myList = new ArrayList<CategoryGenreData>();
        for (int i=0;i<listData.length;i++)
        {

            CategoryGenreData categoryGenreData = getChildCategoryData(listData[i].getCategory_id(), listMasterData);
            if (categoryGenreData!=null) {
                myList.add(categoryGenreData);
            }
        }
        return myList;
    }
    /**
     * Walks the master list in order and keeps each entry of listNewCategory that equals a master
     * entry, so the result follows master order; matching relies on CategoryGenreData.equals.
     */
    public static ArrayList<CategoryGenreData> getListMyCategoryFromArrayList(ArrayList<CategoryGenreData> listNewCategory, ArrayList<CategoryGenreData> listMasterData)
    {
        ArrayList<CategoryGenreData> myList = new ArrayList<CategoryGenreData>();
        for (CategoryGenreData dataGenerMaster: listMasterData)
        {
            int index=listNewCategory.indexOf(dataGenerMaster);
            if (index!=-1)
            {
                if (listNewCategory.size()>0) {
                    myList.add(listNewCategory.get(index));
                }
            }
        }
        return myList;
    }
    /**
     * Collects one ContactModel per valid email across all device contacts, so a contact with two
     * valid emails gives two entries; addresses that fail checkEmailValid are skipped.
     */
    public static ArrayList<ContactModel> getMailAllContact(Context context) {
        ArrayList<ContactModel> listContact = new ArrayList<ContactModel>();

        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {

                String id = cur.getString(cur.getColumnIndex( ContactsContract.Contacts._ID));
                // A second query per contact fetches only the email rows whose contact id matches
                // this contact.
                Cursor cur1 = cr.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        new String[]{id},
                        null);

                while (cur1.moveToNext()) {
                    ContactModel contact = new ContactModel();
                    // The display name is read from the email row, so each model carries the name
                    // of the contact that owns the address.
                    String name = cur1.getString(cur1.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    ShowLog.showLogDebug("Name :", name);
                    contact.setName(name);

                    String emailAddress = cur1.getString(cur1.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    ShowLog.showLogDebug("Email", emailAddress);

                    if(checkEmailValid(emailAddress)){
                        contact.setEmail(emailAddress);
                        contact.setTypeFriend(0);
                        listContact.add(contact);
                    }

                }
                // Each per-contact email cursor is closed before moving to the next contact, and
                // the outer cursor is closed after the loop.
                cur1.close();
            }
        }
        cur.close();
        return listContact;
    }

    /**
     * Status 408 uses the timeout message and any other status uses the general error message;
     * both are filled with the status number.
     */
    public static String getMesageErrorFromServer(Context context,int status)
    {
        String msgAlert;
        if ((status == 408 )) {
            msgAlert= String.format(context.getResources().getString(R.string.server_message_error_request_timeout), status);
        } else {
            msgAlert = String.format(context.getResources().getString(R.string.server_message_error_all), status);
        }
        return  msgAlert;
    }

    /**
     * Keeps only digits and dots: "$1,200.50" becomes "1200.50".
     */
    public static String getNumberSring(String str)
    {
       return str.replaceAll("[^\\d.]", "");
    }
    public static String getVenueStageName(Context context , int stage_id)
    {
        // Unlike the category and genre lookups, stage_id is used as a zero-based index into the
        // state name array.
        return context.getResources().getStringArray(R.array.array_state_name_japan)[stage_id];
    }
    public static void hideInputKeyboard(Activity context)
    {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when some view has focus; the decor view's token stands for the
        // whole window.
        if (context.getCurrentFocus()!=null) {
        imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    public static boolean isConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // True when the active network is connected or still connecting; no active network counts
        // as offline.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    /**
     * Case-insensitive exact match against four image extensions given without the dot: "JPG"
     * matches, while ".jpg" and "photo.jpg" do not.
     */
    public static boolean isInListExtensionSupport(String s)
    {

            String[]listExtensionSupport = new String[]{"png","jpg","jpeg","gif"};
            for (String extension:listExtensionSupport)
            {
                if (s.toLowerCase().equals(extension))
                {
                    return true;
                }
            }
        return  false;
    }
    /**
     * Colours, bolds and attaches callBackTab to the first occurrence of each listed substring,
     * then covers the whole text with callBackText; every listed string must occur in text.
     */
    public static Spannable makePartArrayTextBoldClick(String text, ArrayList<String> arrayListString,int color , TagClickableSpan callBackTab,TagClickableSpan callBackText)
    {
        Spannable bold_red = new SpannableString(text);
        for (String s:arrayListString)
        {
            int indexStringSubText =text.indexOf(s);
            bold_red.setSpan(new ForegroundColorSpan(color), indexStringSubText, indexStringSubText+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bold_red.setSpan(new StyleSpan(Typeface.BOLD), indexStringSubText, indexStringSubText+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bold_red.setSpan(callBackTab, indexStringSubText, indexStringSubText+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The whole-text span is added last with no flags, so a tap anywhere on the text can reach
        // callBackText as well.
        bold_red.setSpan(callBackText, 0 ,text.length(),0);
        return bold_red;
    }
    /**
     * Colours and bolds the first occurrence of change; change must occur in text, since a -1
     * index is not a valid span start.
     */
    public static Spannable makePartTextBold(String text, String change,int color)
    {
        int indexStringSubText =text.indexOf(change);
        Spannable bold_red = new SpannableString(text);
        bold_red.setSpan(new ForegroundColorSpan(color), indexStringSubText, indexStringSubText+change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bold_red.setSpan(new StyleSpan(Typeface.BOLD), indexStringSubText, indexStringSubText+change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return bold_red;
    }

    /**
     * Same styling as makePartTextBold, plus callBackTab on the highlighted part and callBackText
     * over the whole text.
     */
    public static Spannable makePartTextBoldClick(String text, String change,int color , TagClickableSpan callBackTab,TagClickableSpan callBackText)
    {
        int indexStringSubText =text.indexOf(change);
        Spannable bold_red = new SpannableString(text);
        bold_red.setSpan(new ForegroundColorSpan(color), indexStringSubText, indexStringSubText+change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bold_red.setSpan(new StyleSpan(Typeface.BOLD), indexStringSubText, indexStringSubText+change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bold_red.setSpan(callBackTab, indexStringSubText, indexStringSubText+change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bold_red.setSpan(callBackText, 0 ,text.length(),0);
        return bold_red;
    }
    /**
     * Same colour and bold as makePartTextBold, plus the SpanTextAppearance style on the
     * highlighted part.
     */
    public static Spannable makePartTextBoldSize(AbstractActivity context,String text, String change,int color)
        {
            int indexStringSubText =text.indexOf(change);
            Spannable bold_red = new SpannableString(text);
            bold_red.setSpan(new ForegroundColorSpan(color), indexStringSubText, indexStringSubText+change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bold_red.setSpan(new StyleSpan(Typeface.BOLD), indexStringSubText, indexStringSubText+change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bold_red.setSpan(new TextAppearanceSpan(context, R.style.SpanTextAppearance), indexStringSubText, indexStringSubText+change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return bold_red;
        }
    /**
     * Only recolours the first occurrence of change; the same rule applies that change must occur
     * in text.
     */
    public static Spannable makePartTextChangeColor(String text, String change,int color)
    {
        int indexStringSubText =text.indexOf(change);
        Spannable bold_red = new SpannableString(text);
        bold_red.setSpan(new ForegroundColorSpan(color), indexStringSubText, indexStringSubText+change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return bold_red;
    }

    /**
     * Formats the calendar with the given pattern using the default locale.
     */
    public static String parseDateToString(Calendar date,String formatDate )
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatDate);
        return simpleDateFormat.format(date.getTime());
    }
    /**
     * Returns null when the text does not fit the pattern; fields the pattern lacks take the
     * parsed Date's defaults, not the current time, because setTime replaces the whole instant.
     */
    public static Calendar parseStringToDate(String calendar,String formatDate )
    {
        try {
            Calendar calendar1= Calendar.getInstance();
            calendar1.setTime(new SimpleDateFormat(formatDate).parse(calendar));
            return  calendar1;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Inverse of dp2px: 25 px at density 2.0 gives 12.5, plus 0.5, truncated to 13.
     */
    public static int px2dp(Context context  ,int value)
    {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return (int) (value/ dm.density + 0.5f);
    }
    /**
     * Checks for three month-part markers in order and replaces the first one found with a fixed
     * day (05日, 15日 or 25日); text without any marker is returned unchanged.
     */
    public static String replaceSpecialDayToDayFormat(String day)
    {
        String strSearchDay="";
        String strReplaceDay="";
        if (day.contains("上旬")) {
            strSearchDay ="上旬";
            strReplaceDay = "05日";
        } else if (day.contains("中旬")) {
            strSearchDay ="中旬";
            strReplaceDay = "15日";
        } else if (day.contains("下旬")) {
            strSearchDay ="下旬";
            strReplaceDay = "25日";
        } else
        {
            return day;
        }
        return day.replace(strSearchDay,strReplaceDay);
    }
    /**
     * Shares text straight to the installed app whose package name starts with
     * com.facebook.katana; if none can handle the send intent, it shows an alert instead.
     */
    public static void sendFacebookIntent(AbstractActivity context, String link) {
        //call FaceBook

        String text = link;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        boolean isIntentSafe=false;
        // Lists only activities that accept this plain-text send intent, so a match is known to
        // handle it.
        List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);
        for(final ResolveInfo app : activityList) {
            if((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook.katana")) {
                // Fixing the package sends the intent directly to that app, with no chooser.
                sendIntent.setPackage(app.activityInfo.packageName);
                isIntentSafe=true;
                break;
            }
        }
        if (isIntentSafe) {
            context.startActivity(sendIntent);
        }else
        {
            Utility.showAlertMessage(context,"Facebookまだインストールされていません。");
        }


    }
    /**
     * Same pattern as sendFacebookIntent, matching packages that start with jp.naver.line.android.
     */
    public static void sendLineIntent(AbstractActivity context, String link) {
        //call Line

        String text =link;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        boolean isIntentSafe=false;
        List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);
        for(final ResolveInfo app : activityList) {
            if((app.activityInfo.packageName).toLowerCase().startsWith("jp.naver.line.android")) {

                sendIntent.setPackage(app.activityInfo.packageName);
                isIntentSafe=true;
                break;
            }
        }
        if (isIntentSafe) {
            context.startActivity(sendIntent);
        }else
        {
            Utility.showAlertMessage(context,"Lineまだインストールされていません。");
        }


    }
    /**
     * Shares the text through the system chooser, so the user picks the target app and no install
     * check is needed.
     */
    public static void sendMessageIntent(Context context, String link) {
        //share via chooser

        String text =link;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share with"));
    }
    /**
     * Same pattern as sendFacebookIntent, matching packages that start with com.twitter.android.
     */
    public static void sendTwisterIntent(AbstractActivity context, String link) {
        //call Twitter

        String text =link;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        boolean isIntentSafe=false;
        List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);
        for(final ResolveInfo app : activityList) {
            if((app.activityInfo.packageName).toLowerCase().startsWith("com.twitter.android")) {

                sendIntent.setPackage(app.activityInfo.packageName);
                isIntentSafe=true;
                break;
            }
        }
        if (isIntentSafe) {
            context.startActivity(sendIntent);
        }else
        {
            Utility.showAlertMessage(context,"Twisterまだインストールされていません。");
        }


    }

    /**
     * Sets icons by list position with the same index-to-icon mapping as getListMasterCategory;
     * entries past the eleventh get -1.
     */
    public static void setIconForCategory(ArrayList<CategoryGenreData> list)
    {
        for (int i=0;i<list.size();i++) {
            int iconImage=-1;
            switch (i)
            {

                case 0:
                    iconImage=R.drawable.drawable_ic_category_1;
                    break;
                case 1:
                    iconImage=R.drawable.drawable_ic_category_2;
                    break;
                case 2:
                    iconImage=R.drawable.drawable_ic_category_3;
                    break;
                case 3:
                    iconImage=R.drawable.drawable_ic_category_4;
                    break;
                case 4:
                    iconImage=R.drawable.drawable_ic_category_5;
                    break;
                case 5:
                    iconImage=R.drawable.drawable_ic_category_6;
                    break;
                case 6:
                    iconImage=R.drawable.drawable_ic_category_7;
                    break;
                case 7:
                    iconImage=R.drawable.drawable_ic_category_8;
                    break;
                case 8:
                    iconImage=R.drawable.drawable_ic_category_9;
                    break;
                case 9:
                    iconImage=R.drawable.drawable_ic_category_10;
                    break;
                case 10:
                    iconImage=R.drawable.drawable_ic_category_11;
                    break;
            }
            list.get(i).setCategory_icon_resource(iconImage);
        }
    }
    /**
     * Makes every whitespace-separated token clickable: tokens containing '#' get the tag callback
     * and green text, other tokens get the click callback with googleSearchLink, and the whole
     * string gets the click callback too.
     */
    public static SpannableString setTagEvent(FragmentActivity context, String s , String color, TagClickableSpan.CallBackClickSpan callBackTag ,String googleSearchLink ,TagClickableSpan.CallBackClickSpan callBackClick  )
    {
        SpannableString spannedContent= new SpannableString(s);;
        // Splitting on runs of whitespace can produce a leading empty token when s starts with a
        // space.
        String[] spanContent=s.split("\\s+");
        for (String spanOne:spanContent)
        {
            // Tokens are located with indexOf, so a repeated token always points at its first
            // occurrence in s.
            int start =s.indexOf(spanOne);
            int end = start +spanOne.length();
            // Skips empty tokens: indexOf("") is 0 and its end is also 0, so start is not less
            // than end.
            if (start<end) {

                if (spanOne.indexOf("#")!=-1) {
                    spannedContent.setSpan(new TagClickableSpan(spanOne, callBackTag, color), start, end, 0);
                    spannedContent.setSpan(new ForegroundColorSpan(
                                    context.getResources().getColor(R.color.txt_green_default)
                            ),
                            start,
                            end, 0);
                }
                else
                {
                    spannedContent.setSpan(new TagClickableSpan(spanOne, callBackClick, googleSearchLink), start, end, 0);
                }
            }
        }
        // Added after the token spans so that a tap outside any token still reaches callBackClick.
        spannedContent.setSpan(new TagClickableSpan(s, callBackClick, googleSearchLink), 0, s.length(), 0);
       return spannedContent;
    }
    /**
     * Shows an OK-only, centred alert on the activity's support fragment manager under
     * TAG_ALERT_INFO; the Bundle keys are the ones AlertDialogFragment reads.
     */
    public static void showAlertMessage(AbstractActivity context, String msg) {
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("AlertDialogFragment.MSG", msg);
        args.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.text_OK));
        f.setArguments(args);
        f.setCenterMessage();
        f.show(context.getSupportFragmentManager(), ClassTag.TAG_ALERT_INFO);
    }
    /**
     * Same alert, with the caller choosing whether it can be cancelled and receiving the selection
     * through listener.
     */
    public static void showAlertMessage(AbstractActivity context, String msg, AlertDialogFragment.OnSelectListener listener ,boolean isCancelable) {
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("AlertDialogFragment.MSG", msg);
        args.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.text_OK));
        f.setArguments(args);
        f.setCenterMessage();
        f.setCancelable(isCancelable);
        f.setOnSelectListener(listener);
        f.show(context.getSupportFragmentManager(), ClassTag.TAG_ALERT_INFO);
    }

    /**
     * Fragment version of the alert, attached to the fragment's child fragment manager, so it
     * belongs to that fragment.
     */
    public static void showAlertMessage(AbstractFragment context, String msg) {
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("AlertDialogFragment.MSG", msg);
        args.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.text_OK));
        f.setArguments(args);
        f.setCenterMessage();
        f.show(context.getChildFragmentManager(), ClassTag.TAG_ALERT_INFO);
    }
    /**
     * Non-cancellable OK alert on the child fragment manager under the caller's tag, so the caller
     * can find or handle it by that tag.
     */
    public static void showAlertMessageFragmentWithTag(Fragment context, String msg,String TAG) {
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("AlertDialogFragment.MSG", msg);
        args.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.text_OK));
        f.setArguments(args);
        f.setCenterMessage();
        f.setCancelable(false);
        f.show(context.getChildFragmentManager(), TAG);
    }
    /**
     * OK and Cancel alert under the caller's tag; it can be cancelled, and no listener is set
     * here.
     */
    public static void showAlertMessageFragmentYesNoWithTag(Fragment context, String msg,String TAG) {
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("AlertDialogFragment.MSG", msg);
        args.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.text_OK));
        args.putString("AlertDialogFragment.NEGATIVE", context.getString(R.string.cancel));
        f.setArguments(args);
        f.setCenterMessage();
        f.show(context.getChildFragmentManager(), TAG);
    }
    /**
     * OK and Cancel confirm dialog on the fragment's child manager under TAG_CONFIRM_MESSAGE.
     */
    public static void showConfirmMessage(Fragment context,String msg)
    {
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("AlertDialogFragment.MSG", msg);
        args.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.text_OK));
        args.putString("AlertDialogFragment.NEGATIVE", context.getString(R.string.cancel));
        f.setArguments(args);
        f.setCenterMessage();
        f.show(context.getChildFragmentManager(), ClassTag.TAG_CONFIRM_MESSAGE);
    }
    /**
     * Non-cancellable OK and Cancel confirm on the activity, so the user must pick a button and
     * the choice reaches onSelectListener.
     */
    public static void showConfirmMessage(AbstractActivity context,String msg, AlertDialogFragment.OnSelectListener onSelectListener)
    {
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("AlertDialogFragment.MSG", msg);
        args.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.text_OK));
        args.putString("AlertDialogFragment.NEGATIVE", context.getString(R.string.cancel));
        f.setArguments(args);
        f.setCenterMessage();
        f.setCancelable(false);
        f.setOnSelectListener(onSelectListener);
        f.show(context.getSupportFragmentManager(), ClassTag.TAG_CONFIRM_MESSAGE);
    }

    /**
     * Shows an error alert unless the most recently listed fragment is already an
     * AlertDialogFragment, so errors in quick succession do not stack dialogs.
     */
    public static void showErrorMessage(AbstractActivity context, String msg) {
        try {
            List<Fragment> fragments = context.getSupportFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                Fragment top = fragments.get(fragments.size() - 1);
                if (top instanceof AlertDialogFragment) {
                    return;
                }
            }
            AlertDialogFragment f = new AlertDialogFragment();
            Bundle args = new Bundle();
            args.putString("AlertDialogFragment.MSG", msg);
            args.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.text_OK));
            f.setArguments(args);
            f.setCenterMessage();
            f.show(context.getSupportFragmentManager(), ClassTag.TAG_ALERT_ERROR);
        } catch (Exception e) {
            ShowLog.showLogError("SamR", "Error when show error message ex= " + e.getMessage());
        }
    }
    /**
     * Fragment version of showErrorMessage, doing the same duplicate check on the child fragment
     * manager.
     */
    public static void showErrorMessage(AbstractFragment context, String msg) {
        try {
            List<Fragment> fragments = context.getChildFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                Fragment top = fragments.get(fragments.size() - 1);
                if (top instanceof AlertDialogFragment) {
                    return;
                }
            }
            AlertDialogFragment f = new AlertDialogFragment();
            Bundle args = new Bundle();
            args.putString("AlertDialogFragment.MSG", msg);
            args.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.text_OK));
            f.setArguments(args);
            f.setCenterMessage();
            f.show(context.getChildFragmentManager(), ClassTag.TAG_ALERT_ERROR);
        } catch (Exception e) {
            ShowLog.showLogError("SamR", "Error when show error message ex= " + e.getMessage());
        }
    }
    /**
     * Shows the error alert without the duplicate check and with the R.string.ok label; exceptions
     * are logged as in showErrorMessage.
     */
    public static void showErrorMessageAbstractActivity(AbstractActivity context, String msg) {
        try {

            AlertDialogFragment f = new AlertDialogFragment();
            Bundle args = new Bundle();
            args.putString("AlertDialogFragment.MSG", msg);
            args.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.ok));
            f.setArguments(args);
            f.setCenterMessage();
            f.show(context.getSupportFragmentManager(), ClassTag.TAG_ALERT_ERROR);
        } catch (Exception e) {
            ShowLog.showLogError("SamR", "Error when show error message ex= " + e.getMessage());
        }
    }

    /**
     * Non-cancellable no-network dialog with two buttons on the fragment's child manager; returns
     * the dialog so the caller can hold it, or null when the fragment is null.
     */
    public static AlertDialogFragment showErrorNetWorkFragment(AbstractFragment context) {
        if (context==null)
        {
            return  null;
        }
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("AlertDialogFragment.MSG", context.getString(R.string.text_notice_no_network));
        args.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.text_OK));
        args.putString("AlertDialogFragment.NEGATIVE", context.getString(R.string.text_notice_no_network_yes));
        f.setArguments(args);
        f.setCenterMessage();
        f.setCancelable(false);
        f.show(context.getChildFragmentManager(), ClassTag.TAG_NETWORK);
        return f;
    }
    /**
     * Activity version of the no-network dialog; it is added in a transaction committed with
     * commitAllowingStateLoss, so it does not throw when called after the activity's state has
     * been saved.
     */
    public static void showErrorNetWorkFragment(AbstractActivity context) {
        if (context==null)
        {
            return ;
        }
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("AlertDialogFragment.MSG", context.getString(R.string.text_notice_no_network));
        args.putString("AlertDialogFragment.POSITIVE", context.getString(R.string.text_OK));
        args.putString("AlertDialogFragment.NEGATIVE", context.getString(R.string.text_notice_no_network_yes));
        f.setArguments(args);
        f.setCenterMessage();
        f.setCancelable(false);
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(f, ClassTag.TAG_NETWORK);
        fragmentTransaction.commitAllowingStateLoss();

    }
    /**
     * Makes the field focusable and focused before asking for the keyboard, since showSoftInput
     * acts on a view that has focus.
     */
    public static void showInputKeyboard(Activity context, EditText editText)
    {
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
    }
    /**
     * Lists item as choices in a plain AlertDialog, or three built-in default items when item is
     * null; the tapped index goes to listener.
     */
    public static void showMessageMultiSelection(Context context, String title, CharSequence[] item,DialogInterface.OnClickListener listener)
    {
        CharSequence[] items = new CharSequence[]{"フォロー解除", "ブロックする", "通報する"};
        if (item!=null)
        {
            items = item;
        }

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
        alt_bld.setTitle(title);
        alt_bld.setItems(items , listener);
        Dialog d = alt_bld.create();

        d.show();
    }


    /**
     * Fragment tags used when showing dialogs, so a dialog can be found later with the same tag;
     * the fields are static but not final.
     */
    public static final class ClassTag{
        public static String TAG_ALERT_INFO="Alert_Info";
        public static String TAG_ALERT_ARTIST="Alert_Artist";
        public static String TAG_ALERT_FAVOURITE="Alert_Favourite";
        public static String TAG_ALERT_ERROR="Alert_Error";
        public static String TAG_CLOSEAPP="SplashActivity_CloseApp";
        public static String TAG_NETWORK="SplashActivity_NetWork";
        public static String TAG_VERSION="SplashActivity_Version";
        public static String TAG_CONFIRM_MESSAGE="confirm_message";

        public static String TAG_REPORT_DIALOG="TAG_REPORT_DIALOG";


        public static String TAG_REPORT_COMPLETE_DIALOG="TAG_REPORT_COMPLETE_DIALOG";
    }
}
