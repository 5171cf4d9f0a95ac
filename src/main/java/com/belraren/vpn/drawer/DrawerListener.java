package com.belraren.vpn.drawer;

/**
 * Called with the code (0 to 6) of the drawer entry the user tapped.
 */
public interface DrawerListener {
    void click(int code);
}
