package com.beltalin.measuremachine.data;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Makes the random ids that new measurements get.
 */
public final class SessionIdentifierGenerator {
    private static final SecureRandom random = new SecureRandom();

    /**
     * 130 random bits written in base 32, so two ids practically never collide.
     */
    public static String nextSessionId() {
        return new BigInteger(130, random).toString(32);
    }
}
