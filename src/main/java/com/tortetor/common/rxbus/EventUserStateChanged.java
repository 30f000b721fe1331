package com.tortetor.common.rxbus;

/**
 * Posted when the stored user changes state (login, logout, VIP status); subscribers re-read the
 * user from LoginHelper.getUserData().
 */
public class EventUserStateChanged {
}
