package jclient;

public class ClientFlags {

    // On unless switched off with -Djclient.animation=false; read on each call.
    public static boolean isAnimationEnabled() {
        return !"false".equals(System.getProperty("jclient.animation"));
    }
}
