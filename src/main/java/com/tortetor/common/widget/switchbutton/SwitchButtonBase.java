/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tortetor.common.widget.switchbutton;

class SwitchButtonBase {
}
