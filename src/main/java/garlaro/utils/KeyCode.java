/*
 * Declares no fields or methods, so nothing in this class holds state or does work.
 */
package garlaro.utils;

public class KeyCode {
}
