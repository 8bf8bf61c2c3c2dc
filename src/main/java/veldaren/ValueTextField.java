/*
 * A JTextField with an added type parameter, created empty or with a column count.
 */
package veldaren;

import javax.swing.JTextField;

public class ValueTextField<V> extends JTextField {

    public ValueTextField() {
    }

    public ValueTextField(int columns) {
        super(columns);
    }
}
