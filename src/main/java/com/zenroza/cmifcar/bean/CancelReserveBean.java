/*
 * Extends Meta and adds nothing, so it carries only Meta's own content.
 */
package com.zenroza.cmifcar.bean;

public class CancelReserveBean extends Meta {
}
