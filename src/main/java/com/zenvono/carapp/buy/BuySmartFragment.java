/*
 * Declares a fragment extending BuyBaseFragment that adds no members of its own.
 */
package com.zenvono.carapp.buy;

public class BuySmartFragment extends BuyBaseFragment{

}
