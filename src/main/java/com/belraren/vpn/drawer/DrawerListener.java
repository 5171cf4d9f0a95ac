package com.belraren.vpn.drawer;

/**
 * Told the code (0 to 6) of the drawer row that was tapped.
 */
public interface DrawerListener {
    void click(int code);
}
