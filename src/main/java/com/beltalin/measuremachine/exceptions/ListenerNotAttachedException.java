/*
 * Unchecked exception that carries only a caller-supplied message.
 */
package com.beltalin.measuremachine.exceptions;

public class ListenerNotAttachedException extends RuntimeException {

    public ListenerNotAttachedException(String message) {
        super(message);
    }
}
