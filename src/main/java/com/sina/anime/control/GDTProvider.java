/*
 * A FileProvider subclass with no code of its own; it inherits every behavior.
 */
package com.sina.anime.control;

import androidx.core.content.FileProvider;

public class GDTProvider extends FileProvider {
}
