/*
 * Declares a BuyBaseFragment subclass with no members; all behaviour is inherited.
 */
package com.zenvono.carapp.buy;

public class BuySelectFragment extends BuyBaseFragment {

}
