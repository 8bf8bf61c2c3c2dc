/*
 * Anything that can hand out the Swing button it holds.
 */
package jtoolbar;

import javax.swing.AbstractButton;

public interface ButtonHolder {

    AbstractButton getButton();
}
