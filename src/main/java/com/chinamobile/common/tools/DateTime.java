package com.chinamobile.common.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A point in time, by default the moment it is created.
 */
public class DateTime {

    private final Date date;

    public DateTime() {
        date = new Date();
    }

    /**
     * The time written with a SimpleDateFormat pattern, for example "yyyyMMddHHmmssSSS".
     */
    public String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
