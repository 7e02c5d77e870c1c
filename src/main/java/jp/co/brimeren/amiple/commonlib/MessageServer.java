/*
 * Turns a list of numeric server result codes into one display string, with one localized line per
 * code. Each code is first checked against ARRAY_DEFAULT_ERROR, whose members all share a generic
 * template filled with the code. Codes not in that table go through a switch that picks a
 * dedicated string resource. Code 514 also pulls the stored nickname from CustomSharedPreferences,
 * and any code without a case is shown as its bare number. The Context argument supplies every
 * resource string, so it must be able to resolve the app's resources when the method is called.
 */
package jp.co.brimeren.amiple.commonlib;

import android.content.Context;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

/**
 * Holds only static constants and one static helper, so callers never need an instance.
 */
public class MessageServer {
    /**
     * Codes that share the generic template server_message_error_default.
     * getMessageReturnFromServer tests membership here before its switch, so a code present in
     * this table always gets the generic text, even if the switch also has a case for it. A value
     * listed more than once gives the same result as listing it once.
     */
    public static final int[] ARRAY_DEFAULT_ERROR = new int[]{
        11, 201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215,
        217, 219, 221, 224, 226, 227, 303, 306, 308, 326, 327, 328, 329, 330, 331, 332, 333, 334, 335, 336, 337,
        371, 372, 400, 401, 402, 403, 404, 405, 426, 427, 428, 429, 430, 432, 433, 434, 435, 436, 437, 438, 439,
        440, 441, 442, 443, 444, 445, 446, 447, 448, 449, 450, 451, 452, 453, 454, 455, 456, 457, 458, 459, 460,
        462, 463, 464, 465, 466, 467, 469, 470, 471, 472, 473, 472, 473, 500, 501, 502, 503, 510, 511, 512, 513,
        516, 517, 518, 520, 521, 522, 620, 621, 622, 623, 624, 625, 651, 652, 653, 655, 701, 702, 750, 830, 831, 832
    };
    public static final int FILE_NOT_FOUND = 404;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int BAD_REQUEST = 500;
    public static final int GONE = 410;
    public static final int HTTP_VERSION_NOT_SUPPORT = 505;
    /**
     * Also used as a case label below, so code 700 maps to the new-version notice instead of an
     * error text.
     */
    public static final int CHECK_VERSION = 700;

    /**
     * String thông báo có được từ server trả về.<br/>
     */
    public static String getMessageReturnFromServer(Context context, int[] arrErrorCode) {
        // Accumulates one line per input code. A null array returns it still empty, and an empty
        // array skips the loop with the same empty result.
        String msgIOException = "";

        if (arrErrorCode == null) {
            return msgIOException;
        }

        // Codes are handled independently and in input order, so duplicates in the input produce
        // repeated lines. Example: {201, 12} gives the generic text formatted with 201, a newline,
        // the server_message_error_12 text, and a final newline.
        for (int errorCode : arrErrorCode) {
            String error = null;
            // The scan does not stop at the first match; a repeated table entry only formats the
            // same string again.
            for (int item : ARRAY_DEFAULT_ERROR) {
                if (errorCode == item) {
                    // The code is the only format argument passed; the wording itself comes from
                    // the resource.
                    error = String.format(context.getString(R.string.server_message_error_default), errorCode);
                }
            }

            // Reached only for codes absent from ARRAY_DEFAULT_ERROR, because a table match always
            // leaves error non-null.
            if (error == null) {
                // Adding a new code means adding both a string resource and a case here, and
                // keeping the code out of ARRAY_DEFAULT_ERROR, or the generic text wins.
                switch (errorCode) {
                    case 12:
                        error = context.getString(R.string.server_message_error_12);
                        break;
                    case 13:
                        error = context.getString(R.string.server_message_error_13);
                        break;
                    case 14:
                        error = context.getString(R.string.server_message_error_14);
                        break;
                    case 15:
                        error = context.getString(R.string.server_message_error_15);
                        break;
                    case 16:
                        error = context.getString(R.string.server_message_error_16);
                        break;
                    case 101:
                        error = context.getString(R.string.server_message_error_101);
                        break;
                    case 103:
                        error = context.getString(R.string.server_message_error_103);
                        break;
                    case 104:
                        error = context.getString(R.string.server_message_error_104);
                        break;
                    case 105:
                        error = context.getString(R.string.server_message_error_105);
                        break;
                    case 106:
                        error = context.getString(R.string.server_message_error_106);
                        break;
                    case 107:
                        error = context.getString(R.string.server_message_error_107);
                        break;
                    case 216:
                        error = context.getString(R.string.server_message_error_216);
                        break;
                    case 218:
                        error = context.getString(R.string.server_message_error_218);
                        break;
                    case 220:
                        error = context.getString(R.string.server_message_error_220);
                        break;
                    // 222 and 468 fall through to the same resource, as do 525 and 550 further
                    // down.
                    case 222:
                    case 468:
                        error = context.getString(R.string.server_message_error_222);
                        break;
                    case 223:
                        error = context.getString(R.string.server_message_error_223);
                        break;
                    case 225:
                        error = context.getString(R.string.server_message_error_225);
                        break;
                    case 228:
                        error = context.getString(R.string.server_message_error_228);
                        break;
                    case 257:
                        error = context.getString(R.string.server_message_error_257);
                        break;
                    case 301:
                        error = context.getString(R.string.server_message_error_301);
                        break;
                    case 304:
                        error = context.getString(R.string.server_message_error_304);
                        break;
                    case 305:
                        error = context.getString(R.string.server_message_error_305);
                        break;
                    case 307:
                        error = context.getString(R.string.server_message_error_307);
                        break;
                    case 309:
                        error = context.getString(R.string.server_message_error_309);
                        break;
                    case 312:
                        error = context.getString(R.string.server_message_error_312);
                        break;
                    case 315:
                        error = context.getString(R.string.server_message_error_315);
                        break;
                    case 370:
                        error = context.getString(R.string.server_message_error_370);
                        break;
                    case 391:
                        error = context.getString(R.string.server_message_error_391);
                        break;
                    case 460:
                        error = context.getString(R.string.server_message_error_460);
                        break;
                    case 461:
                        error = context.getString(R.string.server_message_error_461);
                        break;
                    case 508:
                        error = context.getString(R.string.server_message_error_508);
                        break;
                    case 514:
                        // Code 514 is the one message built from stored user data: the value saved
                        // under the preference key nick_name at the time of the call is inserted
                        // into the template.
                        String name = CustomSharedPreferences.getPreferences("nick_name");
                        error = String.format(context.getString(R.string.server_message_error_514), name);
                        break;
                    case 515:
                        error = context.getString(R.string.server_message_error_515);
                        break;
                    case 519:
                        error = context.getString(R.string.server_message_error_519);
                        break;
                    case 523:
                        error = context.getString(R.string.server_message_error_523);
                        break;
                    case 524:
                        error = context.getString(R.string.server_message_error_524);
                        break;
                    case 525:
                    case 550:
                        error = context.getString(R.string.server_message_error_525);
                        break;
                    case 530:
                        error = context.getString(R.string.server_message_error_530);
                        break;
                    case 631:
                        error = context.getString(R.string.server_message_error_631);
                        break;
                    case 656:
                        error = context.getString(R.string.server_message_error_656);
                        break;
                    case 684:
                        error = context.getString(R.string.server_message_error_684);
                        break;
                    case MessageServer.CHECK_VERSION:
                        error = context.getString(R.string.text_notice_has_new_version);
                        break;
                    case 703:
                        error = context.getString(R.string.server_message_error_703);
                        break;
                    case 704:
                        error = context.getString(R.string.server_message_error_704);
                        break;
                    case 705:
                        error = context.getString(R.string.server_message_error_705);
                        break;
                    case 706:
                        error = context.getString(R.string.server_message_error_706);
                        break;
                    case 833:
                        error = context.getString(R.string.server_message_error_833);
                        break;
                    case 870:
                        error = context.getString(R.string.server_message_error_870);
                        break;
                    case 871:
                        error = context.getString(R.string.server_message_error_871);
                        break;
                    case 900:
                        error = context.getString(R.string.server_message_error_900);
                        break;
                    case 1800:
                        error = context.getString(R.string.server_message_error_1800);
                        break;
                    case 1801:
                        error = context.getString(R.string.server_message_error_1801);
                        break;
                    case 1802:
                        error = context.getString(R.string.server_message_error_1802);
                        break;
                    case 1803:
                        error = context.getString(R.string.server_message_error_1803);
                        break;
                    case 1806:
                        error = context.getString(R.string.server_message_error_1806);
                        break;
                    case 1807:
                        error = context.getString(R.string.server_message_error_1807);
                        break;
                    case 1808:
                        error = context.getString(R.string.server_message_error_1808);
                        break;
                    case 1809:
                        error = context.getString(R.string.server_message_error_1809);
                        break;
                    case 1811:
                        error = context.getString(R.string.server_message_error_1811);
                        break;
                    // Any code with no case, for example 999, becomes its decimal text "999", so
                    // every path through the switch assigns error and unknown codes still show
                    // something.
                    default:
                        error = String.valueOf(errorCode);
                        break;
                }
            }
            
            
            if (error == null) {
                for (int i = BAD_REQUEST; i <= HTTP_VERSION_NOT_SUPPORT; i++) {
                    if (errorCode == REQUEST_TIMEOUT) {
                        error = String.format(context.getString(R.string.server_message_error_request_timeout), errorCode);
                    } else {
                        error = String.format(context.getString(R.string.server_message_error_all), errorCode);
                    }
                }
            }
            // Each message is followed by a newline, so the result for n codes has n lines and
            // ends with a newline after the last message.
            msgIOException += error + "\n";
        }
        return msgIOException;
    }
}
