/*
 * Declares the class ordersguest with no fields and no methods.
 */
package sysano.gastrokasse.mobil;

public class ordersguest {}
