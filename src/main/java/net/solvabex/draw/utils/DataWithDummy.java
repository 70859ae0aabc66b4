/*
 * Immutable holder for two values plus a third component named dummy.
 */
package net.solvabex.draw.utils;

public record DataWithDummy<T, T2, V> (T value, T2 value2, V dummy) {

}
