package com.beltalin.measuremachine.util;

/**
 * The utility class for {@code float} type. The operations mainly include number comparison.
 * 处理float型数据比较的工具类。 为了解决浮点数可能产生的错误
 * @see java.lang.Float
 */
public class FloatUtils {

    private FloatUtils() {
    }

    /**
     * Provides number comparison
     * 误差范围
     */
    private static final float EPSILON = 1e-07f;


    /**
     * Compares the given float value with zero.
     *
     * @param number
     *            float value to be compared.
     * @return if the given number is approximately equal to zero (0)
     */
    public static boolean isZero(float number) {

        // Absolute tolerance with a strict bound: 5e-8f counts as zero, while 1e-7f and NaN do
        // not.
        return Math.abs(number - 0) < EPSILON;
    }
}
