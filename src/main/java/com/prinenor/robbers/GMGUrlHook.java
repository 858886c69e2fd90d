/*
 * Claims a link by returning true, so the caller skips opening it itself.
 */
package com.prinenor.robbers;

public interface GMGUrlHook {
	public boolean overrideURL( String url );
}
