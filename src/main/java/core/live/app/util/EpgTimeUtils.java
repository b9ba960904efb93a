/*
 * Formats and compares times in the joined EPG date-time pattern, creating a new SimpleDateFormat
 * on each call so concurrent callers share no formatter state.
 */
package core.live.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EpgTimeUtils {
    /** EpgBean.epgData ("yyyy-MM-dd") followed by its startTime ("HH:mm"). */
    public static final String FORMAT = "yyyy-MM-ddHH:mm";

    public static String currentTime() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
    }

    /** Minutes from one FORMAT time to another; positive when from is earlier. */
    public static int minutesBetween(String from, String to) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        // Both texts are parsed in the default time zone, so only their difference counts, e.g.
        // 10:00 to 11:30 on the same day gives 90.
        return (int) ((format.parse(to).getTime() - format.parse(from).getTime()) / 60000);
    }
}
