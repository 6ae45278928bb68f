/*
 * Runs the base buy list unchanged; it adds no members of its own.
 */
package com.zenvono.carapp.buy;

public class BuyBrandFragment extends BuyBaseFragment {




}
