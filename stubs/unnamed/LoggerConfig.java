/*
 * Stand-in for the rate dialog library's settings, under the name the app uses (unnamed.LoggerConfig;
 * the library is not served). Holds when DialogHelper starts asking for a rating: after installDays
 * days since install or launchTimes launches, whichever comes first.
 */
package unnamed;

public final class LoggerConfig {
    private static Settings settings = new Settings(7, 10);

    private LoggerConfig() {
    }

    public static void configure(Settings settings) {
        LoggerConfig.settings = settings;
    }

    static Settings getSettings() {
        return settings;
    }

    public static final class Settings {
        final int installDays;
        final int launchTimes;

        public Settings(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }
}
