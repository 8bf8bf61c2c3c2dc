/*
 * Holds one eagerly created client object, whose Layouts holds one default layout config. The
 * getters return these same objects on every call.
 */
package jclient;

import jtable.layout.LayoutConfig;

public class Client {

    private static final Client INSTANCE = new Client();

    private final Layouts layouts = new Layouts();

    public static Client instance() {
        return INSTANCE;
    }

    public Layouts getLayouts() {
        return layouts;
    }

    public static class Layouts {
        private final LayoutConfig defaultLayout = new LayoutConfig();

        public LayoutConfig getDefaultLayout() {
            return defaultLayout;
        }
    }
}
