package text;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * A time in milliseconds as a date, in the user's date format.
 */
public final class DateText {
    private DateText() {
    }

    public static String format(long time, Context context) {
        return DateFormat.getDateFormat(context).format(new Date(time));
    }
}
