/*
 * Label whose text is replaced by each new message.
 */
package jclient;

import javax.swing.JLabel;

public class MessageBar extends JLabel {

    public void showMessage(String message) {
        setText(message);
    }
}
