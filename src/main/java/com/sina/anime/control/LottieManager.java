/*
 * An empty class with no fields or methods.
 */
package com.sina.anime.control;

public class LottieManager {
}
