/*
 * Declares an empty class with no fields or methods.
 */
package netcard.qmrz.com.netcard.bean;

public class HotelSecondAuthBean {
}
