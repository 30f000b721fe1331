/*
 * Empty subclass of the push SDK's PushService that adds no behaviour of its own.
 */
package com.sina.anime.gt;

import com.igexin.sdk.PushService;

public class GTPushService extends PushService {
}
