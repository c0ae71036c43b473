// Stand-in for SmartRefreshLayout 1.1 (not served): what a refresh listener is handed.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's RefreshLayout declares the layout's methods.
 */
public interface RefreshLayout {
}
