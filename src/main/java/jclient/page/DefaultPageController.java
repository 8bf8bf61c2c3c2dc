/*
 * Controller for a table page; its constructor takes the page but keeps no state.
 */
package jclient.page;

import jclient.TableModelPage;

public class DefaultPageController implements PageController {

    public DefaultPageController(TableModelPage page) {
    }
}
