/*
 * FileProvider subclass with no added members; it inherits all behaviour.
 */
package com.sina.anime.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
