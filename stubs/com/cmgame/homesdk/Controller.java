// Stand-in for the China Mobile TV platform SDK (com.cmgame.homesdk): a connected game controller.
package com.cmgame.homesdk;

public class Controller {
}
