/*
 * Unchecked exception that carries only a caller-supplied message text.
 */
package com.beltalin.measuremachine.exceptions;

public class UnexpectedTypeException extends RuntimeException {

    public UnexpectedTypeException(String message){
        super(message);
    }
}
