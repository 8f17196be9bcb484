package com.example.dudumall.utils;

import java.math.BigDecimal;

public class DoubleUtils {

    /**
     * Rounds a money amount to one decimal place, half up.
     */
    public static double formatDouble1(double value) {
        return new BigDecimal(Double.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
