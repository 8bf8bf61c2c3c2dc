package jutils.health;

public class HealthMonitor {

    // Healthy while at least a twentieth of the maximum heap is free.
    public static boolean isHealthy() {
        Runtime runtime = Runtime.getRuntime();
        long free = runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory();
        return free >= runtime.maxMemory() / 20;
    }
}
