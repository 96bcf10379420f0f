/*
 * Declares a marker interface for home sub-pages; it has no methods.
 */
package com.zq.qk.view.pageframe;

public interface HomeSubPageListener {
}
