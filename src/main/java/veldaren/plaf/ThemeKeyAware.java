/*
 * Interface for a component that can get and set a string theme key.
 */
package veldaren.plaf;

public interface ThemeKeyAware {

    String getThemeKey();

    void setThemeKey(String themeKey);
}
