/*
 * Unchecked wrapper that rethrows a NoSuchAlgorithmException without forcing callers to declare
 * it.
 */
package com.beltalin.measuremachine.exceptions;

import java.security.NoSuchAlgorithmException;

public class AlgorithmMissingException extends RuntimeException {
    public AlgorithmMissingException(NoSuchAlgorithmException e) {
        super(e);
    }
}
