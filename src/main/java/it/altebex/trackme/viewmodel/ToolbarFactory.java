/*
 * Static shortcut that builds a ToolbarViewModelFactory from a color resource and a title.
 */
package it.altebex.trackme.viewmodel;

public class ToolbarFactory {
    public static ToolbarViewModelFactory create(Integer color, String title) {
        return new ToolbarViewModelFactory(color, title);
    }
}
