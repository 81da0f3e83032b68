/*
 * Single-method callback through which a page reports a new integer page index.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

public interface OnPagerChangedListener{
	void setPagerIndex(int index);
}
