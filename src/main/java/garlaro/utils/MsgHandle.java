/*
 * Declares no methods, so implementing it requires nothing of a class.
 */
package garlaro.utils;

public interface MsgHandle {
}
