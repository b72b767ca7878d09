/*
 * No fields or methods, so an instance conveys only its type.
 */
package com.alvavan.penglife.event;

public class PersonMessageUpdateEvent {
}
