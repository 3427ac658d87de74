/*
 * A one-method interface whose implementers report, as a boolean, whether to interrupt.
 */
package com.zenroza.cmifcar.api;

public interface Interrupter {
    boolean isInterrupt();
}
