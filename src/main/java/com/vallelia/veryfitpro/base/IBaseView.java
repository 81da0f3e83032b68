/*
 * An empty interface: implementing it adds no required methods.
 */
package com.vallelia.veryfitpro.base;

public interface IBaseView {
}
