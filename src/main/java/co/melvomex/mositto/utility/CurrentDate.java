/*
 * Builds timestamps from the device clock using the ICU Calendar, which exists only from API 24.
 * now() converts today's Gregorian date to a Persian date string through DateConverter and appends
 * the time. tomiladi() returns the current Date. On older devices both methods return their
 * initial empty or null value.
 */
package co.melvomex.mositto.utility;

import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.os.Build;
import android.util.Log;

import java.util.Date;

public class CurrentDate {

    public static String now(){
        String persianDate="";
        DateConverter dateConverter=new DateConverter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Date currentDate = android.icu.util.Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String date = sdf.format(currentDate);

             // The "dd-MM-yyyy" pattern splits into [day, month, year], so the converter receives
             // them reversed as year, month, day.
             String[] gregorianDD= date.split("-");

            dateConverter.GregorianToPersian(Integer.parseInt(gregorianDD[2]),
                    Integer.parseInt(gregorianDD[1]),Integer.parseInt(gregorianDD[0]));

            persianDate =  dateConverter.toString();

            Calendar now = Calendar.getInstance();

            int hour = now.get(Calendar.HOUR_OF_DAY); // Get hour in 24 hour format
            int minute = now.get(Calendar.MINUTE);
            int second = now.get(Calendar.SECOND);

            Log.e("Time",hour+":"+minute+":"+second);
            // Parts are not zero-padded, so 9:05:03 comes out as "9:5:3".
            persianDate= persianDate+" "+hour+":"+minute+":"+second;
        }
        return persianDate;
    }
    /**
     * Returns null below API 24, so callers must check for it.
     */
    public static Date tomiladi(){
        Date currentDate=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
             currentDate = android.icu.util.Calendar.getInstance().getTime();
        }

        return currentDate;
    }
}
