/*
 * Callbacks a menu host receives for chosen menu entries and for the menu opening or closing.
 */
package com.beltalin.measuremachine.ui.interfaces;

public interface IMenuInterface {
    void onOpenSettings();
    void onOpenInfo();
    void onOpenHistory();
    void onOpenQuests();
    void onOpenDonate();
    void onMenuOpen();
    void onMenuClose();
}
