/*
 * Application settings; each part is created once per Settings object and every getter returns
 * that same instance, while the size display type is always WHOLE_SIZE.
 */
package jsetting;

import jutils.Util;
import portfolio.PortfolioConfig;

public class Settings {

    private final PageSettings pageSettings = new PageSettings();
    private final Scheduler scheduler = new Scheduler();
    private final OrderDefaults orderDefaults = new OrderDefaults();

    public OrderDefaults getOrderDefaults() {
        return orderDefaults;
    }

    public SizeDisplayType getSizeDisplayType() {
        return SizeDisplayType.WHOLE_SIZE;
    }

    public PageSettings getPageSettings() {
        return pageSettings;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public static class PageSettings {
        private final PortfolioConfig portfolioConfig = new PortfolioConfig();

        public PortfolioConfig getPortfolioConfig() {
            return portfolioConfig;
        }
    }

    public static class Scheduler {
        /**
         * Queues the task on the Swing event dispatch thread to run after pending events, even
         * when called from that thread.
         */
        public void post(Runnable task) {
            Util.invokeLater(task);
        }
    }
}
