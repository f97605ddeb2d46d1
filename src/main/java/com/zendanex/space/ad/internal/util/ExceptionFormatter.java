package com.zendanex.space.ad.internal.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionFormatter {

    /**
     * The exception with its stack trace, as text.
     */
    public static String format(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
