/*
 * Replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): both callbacks.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
