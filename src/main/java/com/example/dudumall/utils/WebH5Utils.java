package com.example.dudumall.utils;

public class WebH5Utils {
    /**
     * Prepends CSS that zeroes padding and margin and caps image width, then turns each ( into <
     * and ) into > (so "(p)hi(/p)" becomes "<p>hi</p>"). It then rewrites full-size and empty
     * style attributes into max-width rules; info must not be null.
     */
    public static String replaceData(String info) {
        String finalInfo = "<style>*{padding:0;margin:0;}img{max-width:100%}</style>" + info.replace("(", "<").replace(")", ">")
                .replace("width: 100% !important;height: 100% !important;", "max-width:100% !important;height: auto !important;")
                .replace("style=\"\"", "style=\"max-width:100%;\"")
                .replace("jpg\" title", "jpg\" style=\"max-width:100%\" title");
        return finalInfo;
    }
}
