/*
 * Divider configuration type returned by DividerProvider.build; it declares no fields.
 */
package com.tortetor.common.widget.divider;

public class DividerConfig {

}
